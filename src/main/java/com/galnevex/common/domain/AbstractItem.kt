package com.galnevex.common.domain

/**
 * Base class for items that carry an identifier.
 */
abstract class AbstractItem(){
    /**
     * Every Item needs to have an unique id accordingly to its data.
     */
    abstract var id:String?
}
