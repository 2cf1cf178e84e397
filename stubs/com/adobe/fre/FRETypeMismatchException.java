// Stand-in for the Adobe AIR runtime's exception of this name (the runtime is a host no registry serves).
package com.adobe.fre;

public class FRETypeMismatchException extends Exception {
    public FRETypeMismatchException(String message) {
        super(message);
    }
}
