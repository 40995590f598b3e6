/*
 * Exception for a probe used in the wrong lifecycle state. Each constructor passes its arguments
 * unchanged to the parent exception, whose overloads combine an error code with an optional
 * default message, a single parameter or a parameter list, and a cause.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.exceptions;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;

import java.util.List;

public class IllegalProbeStateException extends BradescoBranchException {

  /**
   * ProbeEngine uses this form and passes a full readable message in the error-code slot.
   */
  public IllegalProbeStateException(String sErrorCode) {
    super(sErrorCode);
  }

  public IllegalProbeStateException(String sErrorCode, Throwable tCause) {
    super(sErrorCode, tCause);
  }

  public IllegalProbeStateException(String sErrorCode, String sDefaultMessage) {
    super(sErrorCode, sDefaultMessage);
  }

  public IllegalProbeStateException(String sErrorCode, String sDefaultMessage, Throwable tCause) {
    super(sErrorCode, sDefaultMessage, tCause);
  }

  public IllegalProbeStateException(String sErrorCode, String sDefaultMessage, String param) {
    super(sErrorCode, sDefaultMessage, param);
  }

  public IllegalProbeStateException(String sErrorCode, String sDefaultMessage, String param, Throwable tCause) {
    super(sErrorCode, sDefaultMessage, param, tCause);
  }

  /**
   * The list is a raw type, so its element types are not checked here.
   */
  public IllegalProbeStateException(String sErrorCode, String sDefaultMessage, List vParams) {
    super(sErrorCode, sDefaultMessage, vParams);
  }

  public IllegalProbeStateException(String sErrorCode, String sDefaultMessage, List vParams, Throwable tCause) {
    super(sErrorCode, sDefaultMessage, vParams, tCause);
  }

}
