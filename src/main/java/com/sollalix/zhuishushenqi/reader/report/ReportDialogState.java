/*
 * Empty type passed to ReportDialogListener's constructor when the report dialog is built.
 */
package com.sollalix.zhuishushenqi.reader.report;

public class ReportDialogState {
}
