/*
 * ACRA report sender that forwards each crash report to the SDK as a tracked "crashReport" event,
 * with the report's full string form stored in its "report" custom field.
 */
package com.ixdanix.spilsdk.utils.crashreport;

import android.content.Context;

import com.ixdanix.spilsdk.SpilSdk;
import com.ixdanix.spilsdk.events.Event;
import com.ixdanix.spilsdk.utils.logging.LoggingUtil;

import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class CrashReportUtil implements ReportSender{

    @Override
    public void send(Context context, CrashReportData report) throws ReportSenderException {
        LoggingUtil.v("Called CrashReportUtil.send(Context context, CrashReportData report)");
        // Send the crash report as event to Spil
        Event event = new Event();
        event.setName("crashReport");
        event.addCustomData("report",report.toString());
        // No callback is passed, so nothing here observes whether tracking succeeds.
        SpilSdk.getInstance(context).trackEvent(event, null);
    }
}
