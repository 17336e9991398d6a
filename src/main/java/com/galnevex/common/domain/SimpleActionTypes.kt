/*
 * Action kinds, each with a string value; the first two start lowercase, the rest match their
 * constant names.
 */
package com.galnevex.common.domain

enum class SimpleActionTypes(val value: String) {
    CatchUp("catchUp"),
    StartOver("startOver"),
    MyTv("MyTv"),
    Recording("Recording"),
    Record("Record"),
    DeleteRecording("DeleteRecording"),
    Info("Info"),
    Upcoming("Upcoming"),
    Edit("Edit"),
    Delete("Delete")
}
