package com.att.uve;

/**
 * Names under which the library's requests are measured.
 */
class UveMetrics {

    enum MetricName {
        dcmidtv, dcmprovehh, dcmreport, command
    }
}
