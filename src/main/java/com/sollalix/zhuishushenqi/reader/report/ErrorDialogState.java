/*
 * Empty type passed to ErrorDialogListener's constructor when the error dialog is built.
 */
package com.sollalix.zhuishushenqi.reader.report;

public class ErrorDialogState {
}
