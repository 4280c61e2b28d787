/*
 * Wraps an InnerResponse so that callers read its payload, raw text, message and result code
 * through getters. A payload-only response gets result code 0, and a raw-text response carries the
 * given code with no object.
 */
package ru.taltavia.faktura.multibank.network;

public class ApiResponse<T> {
  /**
   * Initialized at the field so both constructors can write into it at once.
   */
  private InnerResponse<T> response = new InnerResponse<>();

  public T getObject() {
    return response.object;
  }

  public ApiResponse(T object) {
    response.result = 0;
    response.object = object;
  }

  public ApiResponse(String raw, int resultCode) {
    response.result = resultCode;
    response.raw = raw;
  }

  public String getMessage() {
    return response.message;
  }

  public int getResultCode() {
    return response.result;
  }

  public String getRaw() {
    return response.raw;
  }
}
