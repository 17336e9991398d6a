/*
 * Base for request objects: each subclass turns its fields into a Parameter list through toParam,
 * and addDynamicPivotsList can then regroup that list.
 */
package com.example.kmmlibrarysample.network.request.common

import com.example.kmmlibrarysample.helper.Controller

abstract class Request {

    abstract fun toParam(): List<Parameter>

    // Folds parameters named as dynamic pivots into a single "pivots" parameter ("name|value,...").
    fun addDynamicPivotsList(parameters: List<Parameter>): List<Parameter> {
        val dynamicPivots = Controller.dynamicPivots
        var pivotValue = ""
        val newParams = mutableListOf<Parameter>()
        parameters.forEach { param ->
            if (dynamicPivots.contains(param.name)) {
                // Example: with pivots genre and year, genre=drama and year=2020 build
                // "genre|drama,year|2020,"; the trailing comma is removed below.
                pivotValue += "${param.name}|${param.value}" + ","
            } else
                newParams.add(param)
        }
        // When nothing matched, no pivots entry is added and the other parameters keep their
        // order.
        if (pivotValue != "") {
            newParams.add(Parameter(ApiParameter.pivots, pivotValue.removeSuffix(",")))
        }
        return newParams
    }
}
