package cn.com.talvevo.ida.exception;

/**
 * An error entry of a message table: its code and its description.
 */
public interface ErrorMessage {
    String getErrorCode();

    String getErrorDesc();
}
