/*
 * Carries the response for an authorisation QR request as a JSON object with four string
 * properties: host, a QR image as a data URL, the request URL and an encrypted token. Values are
 * set through chaining methods or plain setters and read through getters whose annotations mark
 * every property required and non-null for validation and API docs. equals, hashCode and toString
 * all cover the same four fields.
 */
package com.solravel.lccl.extensions.tnm.localapp.rest.v1.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.validation.constraints.NotNull;


public class GetAuthQrResponse {

    /**
     * All four fields start null, so a freshly built instance fails the NotNull checks on its
     * getters until each one is set.
     */
    @JsonProperty("host")
    private String host = null;

    @JsonProperty("qrDataUrl")
    private String qrDataUrl = null;

    @JsonProperty("requestUrl")
    private String requestUrl = null;

    @JsonProperty("tokenCipher")
    private String tokenCipher = null;

    /**
     * Returns this so calls can be chained, e.g. new GetAuthQrResponse().host(h).qrDataUrl(q).
     */
    public GetAuthQrResponse host(String host) {
        this.host = host;
        return this;
    }

    /**
     * The value text documents the expected shape of host for API docs; nothing in this class
     * checks it.
     */
    @JsonProperty("host")
    @ApiModelProperty(required = true, value = "{protocol}://{host}:{port}/{path}")
    @NotNull
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }


    /**
     * QR bitmap encoded as data url
     **/
    public GetAuthQrResponse qrDataUrl(String qrDataUrl) {
        this.qrDataUrl = qrDataUrl;
        return this;
    }

    @JsonProperty("qrDataUrl")
    @ApiModelProperty(required = true, value = "QR bitmap encoded as data url")
    @NotNull
    public String getQrDataUrl() {
        return qrDataUrl;
    }

    public void setQrDataUrl(String qrDataUrl) {
        this.qrDataUrl = qrDataUrl;
    }


    /**
     * authorization request url
     **/
    public GetAuthQrResponse requestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    @JsonProperty("requestUrl")
    @ApiModelProperty(required = true, value = "authorization request url")
    @NotNull
    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }


    /**
     * url encoded encrypted jwt token
     **/
    public GetAuthQrResponse tokenCipher(String tokenCipher) {
        this.tokenCipher = tokenCipher;
        return this;
    }

    @JsonProperty("tokenCipher")
    @ApiModelProperty(required = true, value = "url encoded encrypted jwt token")
    @NotNull
    public String getTokenCipher() {
        return tokenCipher;
    }

    public void setTokenCipher(String tokenCipher) {
        this.tokenCipher = tokenCipher;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetAuthQrResponse getAuthQrResponse = (GetAuthQrResponse) o;
        // Compares all four fields with Objects.equals, so two nulls count as equal; hashCode
        // below hashes the same fields, keeping equal instances on equal hashes.
        return Objects.equals(host, getAuthQrResponse.host) &&
                Objects.equals(qrDataUrl, getAuthQrResponse.qrDataUrl) &&
                Objects.equals(requestUrl, getAuthQrResponse.requestUrl) &&
                Objects.equals(tokenCipher, getAuthQrResponse.tokenCipher);
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, qrDataUrl, requestUrl, tokenCipher);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class GetAuthQrResponse {\n");

        sb.append("    host: ").append(toIndentedString(host)).append("\n");
        sb.append("    qrDataUrl: ").append(toIndentedString(qrDataUrl)).append("\n");
        sb.append("    requestUrl: ").append(toIndentedString(requestUrl)).append("\n");
        sb.append("    tokenCipher: ").append(toIndentedString(tokenCipher)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(java.lang.Object o) {
        // Indents continuation lines of nested values so they sit under the field, e.g. "a\nb"
        // becomes "a\n    b"; null prints as the word null.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
