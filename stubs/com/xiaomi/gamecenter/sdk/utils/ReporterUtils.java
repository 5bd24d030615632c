// Stand-in for the game center's report service client (not part of this project). With no report server here,
// it keeps the reports it is given, in order, as "type:code".
package com.xiaomi.gamecenter.sdk.utils;

import com.wali.gamecenter.report.ReportType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();
    private final List<String> sent = new CopyOnWriteArrayList<>();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(ReportType type, int code) {
        sent.add(type + ":" + code);
    }

    public void report(int code) {
        report(ReportType.STATISTICS, code);
    }

    public List<String> getSentReports() {
        return sent;
    }
}
