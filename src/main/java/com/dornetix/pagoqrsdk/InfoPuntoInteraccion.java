package com.dornetix.pagoqrsdk;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class InfoPuntoInteraccion implements Serializable {

    @Expose(serialize = true, deserialize = true)
    private String tipoQR;

    @Expose(serialize = true, deserialize = true)
    private String idTerminal;

    @Expose(serialize = true, deserialize = true)
    private String codigoUnico;

    @Expose(serialize = true, deserialize = true)
    private String idTransaccionTerminal;

    public void setTipoQR(String tipoQR) {
        this.tipoQR = tipoQR;
    }

    public void setIdTerminal(String idTerminal) {
        this.idTerminal = idTerminal;
    }

    public void setCodigoUnico(String codigoUnico) {
        this.codigoUnico = codigoUnico;
    }

    public void setIdTransaccionTerminal(String idTransaccionTerminal) {
        this.idTransaccionTerminal = idTransaccionTerminal;
    }
}
