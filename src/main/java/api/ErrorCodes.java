/*
 * Integer constants that HttpResultMapper compares with a server result's error number.
 */
package api;

public class ErrorCodes {

    public final static int CODE_2 = 2;
    public final static int CODE_20 = 20;
    public final static int CODE_1000 = 1000;
    public final static int CODE_1001 = 1001;
}
