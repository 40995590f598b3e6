/*
 * Error type for file-access failures that adds no behaviour of its own: each constructor passes
 * its arguments unchanged to the matching BradescoBranchException constructor, so callers can
 * catch file-access problems separately and still handle them as BradescoBranchException.
 */
package br.com.elnoza.branch.serviceImpl.fileAccess.exception;

import br.com.elnoza.core.aq.exceptions.BradescoBranchException;

import java.util.List;

public class FileAccessException extends BradescoBranchException {
  /**
   * Fixed serialization version; change it only when the serialized form of this class is meant to
   * change.
   */
  private static final long serialVersionUID = 1L;
  
  public FileAccessException(String sErrorCode) {
    super(sErrorCode);
  }

  public FileAccessException(String sErrorCode, Throwable tCause) {
    super(sErrorCode, tCause);
  }

  public FileAccessException(String sErrorCode, String sDefaultMessage) {
    super(sErrorCode, sDefaultMessage);
  }

  public FileAccessException(String sErrorCode, String sDefaultMessage, Throwable tCause) {
    super(sErrorCode, sDefaultMessage, tCause);
  }
  
  public FileAccessException(String sErrorCode, String sDefaultMessage, String param) {
    super(sErrorCode, sDefaultMessage, param);
  }

  public FileAccessException(String sErrorCode, String sDefaultMessage, String param, Throwable tCause) {
    super(sErrorCode, sDefaultMessage, param, tCause);
  }
  
  /**
   * The list variants hand over several message parameters at once, where the String variants hand
   * over one.
   */
  public FileAccessException(String sErrorCode, String sDefaultMessage, List<String> vParams) {
    super(sErrorCode, sDefaultMessage, vParams);
  }
  
  public FileAccessException(String sErrorCode, String sDefaultMessage, List<String> vParams, Throwable tCause) {
    super(sErrorCode, sDefaultMessage, vParams, tCause);
  }
}
