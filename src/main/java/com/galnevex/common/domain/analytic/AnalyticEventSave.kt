package com.galnevex.common.domain.analytic

/**
 * Every property is nullable and defaults to null, so a record can be built with only the fields
 * one event needs, and unset fields stay null rather than zero or empty. playbackTransition alone
 * is a val: it can only be given at construction or through copy(), never assigned later. Being a
 * data class, equals, hashCode and copy cover all properties, including the two metrics objects.
 * Times, ids, assetIds, similarItemIds and tags are each held as a single String, so this class
 * does no parsing, splitting or range checking of them.
 */
data class AnalyticEventSave(
    var serialNo: Int? = null,         //channel analytic
    var eventName: String? = null,     //channel analytic
    var startTimeUTC: String? = null,  //channel analytic
    var transactionId: String? = null, //channel analytic

    var pageUrl: String? = null,         //channel analytic
    var playMode: String? = null,        //channel analytic
    var playbackType: String? = null,    //channel analytic
    var assetTitle: String? = null,      //channel analytic
    var positionSeconds: Int? = null,    //channel analytic
    var runtimeSeconds: Int? = null,     //channel analytic

    var playbackSessionId: String? = null,   //channel analytic
    var scheduleItemId: String? = null,      //channel analytic
    var userScheduleItemId: String? = null,  //channel analytic
    var programId: String? = null,           //channel analytic
    var titleId: String? = null,             //channel analytic
    var mediaId: String? = null,             //channel analytic
    var providerId: String? = null,          //channel analytic
    var isPPV: Boolean? = null,              //channel analytic

    var callLetter: String? = null,           //channel analytic
    var glfProgramId: String? = null,         //channel analytic
    var catchupKey: String? = null,           //channel analytic
    var channelNumber: Int? = null,           //channel analytic

    var serviceCollectionId: String? = null,  //channel analytic
    var serviceGrouping: Int? = null,         //channel analytic
    var serviceId: String? = null,            //channel analytic
    var stationId: String? = null,            //channel analytic

    val playbackTransition: String? = null,  //channel analytic
    var playbackEndTimeUtc: String? = null,      //channel analytic
    var playbackStartTimeUtc: String? = null,    //channel analytic

    var playoutMetrics:  AnalyticPlayMetrics? = null,  //channel analytic
    var playbackMetrics: AnalyticPlayMetrics? = null,  //channel analytic

    var elementName: String? = null,            //channel analytic
    var dialogType: String? = null,             //channel analytic
    var hubName: String? = null,                //channel analytic
    var localizedName: String? = null,          //channel analytic



    var action: String? = null,                 //channel analytic
    var assetIds: String? = null,               //channel analytic
    var errorCode: String? = null,              //channel analytic
    var errorMessage: String? = null,           //channel analytic
    var errorType: String? = null,              //channel analytic
    var isRecoverable: Boolean? = null,         //channel analytic
    var detailsType: String? = null,            //channel analytic
    var name: String? = null,                   //channel analytic
    var navigationState: String? = null,        //channel analytic
    var similarItemIds: String? = null,         //channel analytic
    var originId: String? = null,               //channel analytic
    var tags: String? = null,                   //channel analytic
    var totalResponseTime: Int? = null,          //channel analytic


)
