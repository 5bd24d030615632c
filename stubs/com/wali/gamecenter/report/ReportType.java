// Stand-in for the game center's report service (not part of this project): the kind of a report.
package com.wali.gamecenter.report;

public enum ReportType {
    UPDATE, STATISTICS
}
