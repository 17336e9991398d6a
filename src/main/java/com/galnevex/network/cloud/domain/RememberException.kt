/*
 * A Throwable that carries an optional message and an optional integer code, both null by default.
 */
package com.galnevex.network.cloud.domain

class RememberException constructor(
  message: String? = null,
  val code:Int? = null):Throwable(message){

}
