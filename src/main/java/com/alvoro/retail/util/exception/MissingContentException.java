package com.alvoro.retail.util.exception;

/**
 * Thrown when a content file is found neither under the external files directory nor in the
 * assets. The message is the missing file's name.
 */
public class MissingContentException extends Exception {

    public MissingContentException(String fileName) {
        super(fileName);
    }
}
