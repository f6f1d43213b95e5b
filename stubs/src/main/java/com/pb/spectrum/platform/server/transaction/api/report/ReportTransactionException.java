// Stand-in for the platform's ReportTransactionException.
package com.pb.spectrum.platform.server.transaction.api.report;

public class ReportTransactionException extends Exception {
}
