/*
 * Defines the bare-metal error codes, each printed as its "BM."-prefixed number.
 */
package org.fenlario.baremetal2;

public enum BareMetal2Errors {
    NGINX_CONNECTION_ERROR(1001),
    ;

    private String code;

    BareMetal2Errors(int id){
        // The number becomes the printed code; for example, 1001 becomes "BM.1001".
        this.code = String.format("BM.%s", id);
    }

    @Override
    public String toString() {
        return code;
    }
}
