/*
 * Serializable holder for a single card token string, exposed to Gson for both serialization and
 * deserialization.
 */
package com.dornetix.pagoqrsdk;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InfoTarjeta implements Serializable {

    @Expose(serialize = true, deserialize = true)
    private String tokenTarjeta;

    public String getTokenTarjeta() {
        return tokenTarjeta;
    }

    public void setTokenTarjeta(String tokenTarjeta) {
        this.tokenTarjeta = tokenTarjeta;
    }
}
