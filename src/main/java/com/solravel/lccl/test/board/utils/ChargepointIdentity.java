/*
 * Holds four strings identifying a charge point: id, charge point serial, box serial and model.
 * isValid requires every field to be non-blank and within its length limit. findError repeats the
 * same checks in the same order and reports the first one that fails as text. getSerial supplies
 * the charge point serial to the ISerialProvider interface.
 */
package com.solravel.lccl.test.board.utils;

import com.solravel.lccl.license.ISerialProvider;

import java.io.Serializable;

public final class ChargepointIdentity implements Serializable, ISerialProvider {
    private static final long serialVersionUID = 1L;

    public ChargepointIdentity() {
    }

    public ChargepointIdentity(String cpid, String cpSerial,
            String cboxSerial, String model) {
        this.cpid = cpid;
        this.cpSerial = cpSerial;
        this.cboxSerial = cboxSerial;
        this.model = model;
    }

    /**
     * Package-private, so classes in this package can read and write these directly, bypassing the
     * setters.
     */
    String cpid, cpSerial, cboxSerial, model;

    @Override
    public String toString() {
        return "ChargepointIdentity [cpid=" + cpid + ", cpSerial=" + cpSerial
                + ", cboxSerial=" + cboxSerial + ", model=" + model + "]";
    }

    /**
     * Blank checks run before length checks, which keeps checkLength from ever receiving null. The
     * limits are 25 characters for the id and both serials and 20 for the model. A length equal to
     * the limit passes, e.g. a 25-character id is valid and a 26-character id is not.
     */
    public boolean isValid() {
        if (emptyOrNull(cpid)) {
            return false;
        }
        if (emptyOrNull(cpSerial)) {
            return false;
        }
        if (emptyOrNull(cboxSerial)) {
            return false;
        }
        if (emptyOrNull(model)) {
            return false;
        }

        if (checkLength(cpid, 25)) {
            return false;
        }
        if (checkLength(cpSerial, 25)) {
            return false;
        }
        if (checkLength(cboxSerial, 25)) {
            return false;
        }
        if (checkLength(model, 20)) {
            return false;
        }
        return true;
    }

    private boolean emptyOrNull(String v) {
        return (v == null) || v.trim().isEmpty();
    }

    /**
     * Returns true when v is longer than maxLen, which callers treat as failure; v must be
     * non-null.
     */
    private boolean checkLength(String v, int maxLen) {
        return v.length() > maxLen;
    }

    /**
     * Returns null for a valid identity. Otherwise it returns the message for the first check that
     * fails in isValid's order, so a blank id is reported even when the model is also too long.
     */
    public String findError() {
        if (isValid()) {
            return null;
        }

        if (emptyOrNull(cpid)) {
            return "Chargeboxidentifier is empty";
        }
        if (emptyOrNull(cpSerial)) {
            return "Serial is empty";
        }
        if (emptyOrNull(cboxSerial)) {
            return "Box serial is empty";
        }
        if (emptyOrNull(model)) {
            return "Model is empty";
        }

        if (checkLength(cpid, 25)) {
            return "Chargeboxidentifier is too long";
        }
        if (checkLength(cpSerial, 25)) {
            return "Serial is too long";
        }
        if (checkLength(cboxSerial, 25)) {
            return "Box serial is too long";
        }
        if (checkLength(model, 20)) {
            return "Model is too long";
        }
        return null;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getCpSerial() {
        return cpSerial;
    }

    public void setCpSerial(String cpSerial) {
        this.cpSerial = cpSerial;
    }

    public String getCboxSerial() {
        return cboxSerial;
    }

    public void setCboxSerial(String cboxSerial) {
        this.cboxSerial = cboxSerial;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String getSerial() {
        return getCpSerial();
    }
}
