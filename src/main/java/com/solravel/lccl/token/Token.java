/*
 * Holds a token's code, optional parent code, expiration date and status, and matches other tokens
 * or codes against it. All four fields take part in value equality, hashing and the readable
 * string. setParentCode turns blank parents into null, and the matching methods read a null parent
 * as no parent. hasToken and validate call equals on tokenCode, so tokenCode must be set before
 * either is used.
 */
package com.solravel.lccl.token;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;

import java.io.Serializable;
import java.util.Date;

public class Token extends AbstractJsonExtensionRequest<Token>
    implements Serializable {

  private static final long serialVersionUID = 3L;

  protected String tokenCode;

  protected String parentCode;

  protected Date expirationDate;

  protected TokenStatusCode tokenStatusCode;


  public Token() {
  }

  public Token(String tokenCode) {
    this.tokenCode = tokenCode;
  }

  public String getTokenCode() {
    return tokenCode;
  }

  public void setTokenCode(String tokenCode) {
    this.tokenCode = tokenCode;
  }

  public TokenStatusCode getTokenStatusCode() {
    return tokenStatusCode;
  }

  public void setTokenStatusCode(TokenStatusCode tokenStatusCode) {
    this.tokenStatusCode = tokenStatusCode;
  }

  public String getParentCode() {
    return parentCode;
  }

  public void setParentCode(String parentCode) {
    // Null, empty or whitespace-only input is stored as null, so "  " means no parent; any other
    // value is kept untrimmed.
    if (null == parentCode || parentCode.trim().isEmpty()) {
      this.parentCode = null;
    } else {
      this.parentCode = parentCode;
    }
  }

  public Date getExpirationDate() {
    return expirationDate;
  }

  public void setExpirationDate(Date expirationDate) {
    this.expirationDate = expirationDate;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // The hash uses the same four fields that equals compares, so equal tokens hash alike.
    result = prime * result + ((expirationDate == null) ? 0 : expirationDate.hashCode());
    result = prime * result + ((parentCode == null) ? 0 : parentCode.hashCode());
    result = prime * result + ((tokenCode == null) ? 0 : tokenCode.hashCode());
    result = prime * result + ((tokenStatusCode == null) ? 0 : tokenStatusCode.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Only an exact class match counts, so a subclass instance never equals a plain Token.
    if (getClass() != obj.getClass()) {
      return false;
    }
    Token other = (Token) obj;
    if (expirationDate == null) {
      if (other.expirationDate != null) {
        return false;
      }
    } else if (!expirationDate.equals(other.expirationDate)) {
      return false;
    }
    if (parentCode == null) {
      if (other.parentCode != null) {
        return false;
      }
    } else if (!parentCode.equals(other.parentCode)) {
      return false;
    }
    if (tokenCode == null) {
      if (other.tokenCode != null) {
        return false;
      }
    } else if (!tokenCode.equals(other.tokenCode)) {
      return false;
    }
    // Status values are compared by reference, not with equals.
    if (tokenStatusCode != other.tokenStatusCode) {
      return false;
    }
    return true;
  }

  public boolean hasToken(String code) {
    // A null code returns false, because neither equals call matches null.
    return this.tokenCode.equals(code) || (this.parentCode != null && this.parentCode.equals(code));
  }

  /**
   * Equal own codes always match; other matches need a parent here. For this {A, parent P}, token
   * {P} matches only with parentTokenSupported, and token {B, parent P} only with
   * groupTokenSupported.
   */
  public boolean validate(Token token, boolean parentTokenSupported, boolean groupTokenSupported) {
    return tokenCode.equals(token.tokenCode) ||
      (null != parentCode &&
        ((parentTokenSupported && parentCode.equals(token.tokenCode)) ||
          (groupTokenSupported && parentCode.equals(token.parentCode))));
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Token [");
    if (tokenCode != null) {
      builder.append("tokenCode=");
      builder.append(tokenCode);
      builder.append(", ");
    }
    if (parentCode != null) {
      builder.append("parentCode=");
      builder.append(parentCode);
      builder.append(", ");
    }
    if (expirationDate != null) {
      builder.append("expirationDate=");
      builder.append(expirationDate);
      builder.append(", ");
    }
    // With a null status, the trailing ", " stays, giving for example "Token [tokenCode=A, ]".
    if (tokenStatusCode != null) {
      builder.append("tokenStatusCode=");
      builder.append(tokenStatusCode);
    }
    builder.append("]");
    return builder.toString();
  }
}
