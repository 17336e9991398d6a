/*
 * Builds a first and a second request from the same environment, IMSI and device id in the
 * parameter, and passes both, with their response handlers, to a new sender.
 */
package com.att.halox.plugin.core;

import android.content.Context;

class EapAkaFlow {

    public static void execute(Context context, final EapAkaParameter parameter, final NetWorkResponse firstResponse, final NetWorkResponse secondResponse) {
        EapAkaHttpSender eapAkaHttpSender = new EapAkaHttpSender();
        eapAkaHttpSender.sendRequests(context, firstResponse, secondResponse, new EapAkaFirstRequest(parameter.getEnv(), parameter.getDevice_imsi(), parameter.getDevice_id()),
                new EapAkaSecondRequest(parameter.getEnv(), parameter.getDevice_imsi(), parameter.getDevice_id()));
    }
}
