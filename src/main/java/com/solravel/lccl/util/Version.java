/*
 * Holds six build-identification strings, either passed in directly or loaded from a properties
 * resource by the no-argument constructor. The loader tries several classpath resource names and
 * loads the first one found. It then loads a readable etc/ file of the same name over it and
 * finally fills absent keys with defaults. Fields are final, so an instance never changes after
 * construction. toString prints the non-null fields, while equals and hashCode compare five of
 * them and leave out buildDate.
 */
package com.solravel.lccl.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Wrapper class for the application's version number.
 */
public class Version {

  private final String version;
  private final String name;
  private final String groupID;
  private final String artificatID;
  private final String buildNumber;
  private final String buildDate;

  /**
   * Constructs the Version object using the values specified in the file
   * version.properties
   */
  public Version() {
    this("version.properties");
  }

  /**
   * Constructs the Version object using the values specified in the properties
   * file resourceName
   * 
   * @param resourceName
   *          name of the properties file containing the versions
   */
  private Version(String resourceName) {
    // The candidate names below are tried in order, and each later lookup runs only while every
    // earlier one returned null.
    Properties properties = new Properties();
    InputStream stream = null;
    stream = getClass().getClassLoader().getResourceAsStream(resourceName);

    if (stream == null)
      stream = getClass().getClassLoader().getResourceAsStream(
          "/" + resourceName);

    if (stream == null)
      stream = getClass().getClassLoader().getResourceAsStream(
          resourceName);

    if (stream == null)
      stream = getClass().getClassLoader().getResourceAsStream("/version/"
          + resourceName);

    if (stream == null)
      stream = getClass().getClassLoader().getResourceAsStream("version/"
          + resourceName);

    // A missing resource is only logged; construction continues with empty properties, so every
    // field falls back to its default below.
    if (stream == null)
      Logger.getLogger("global").severe("Unable to read the versions of this program");
    try {

      // Loading is skipped when no resource was found; an IOException part way through is logged
      // and whatever keys were read are kept.
      if (stream != null)
        properties.load(stream);

    } catch (IOException e) {

      Logger.getLogger("global").severe("Unable to read the versions of this program");

    } finally {

      // The stream is closed in finally whether or not load succeeded, and a failing close is
      // ignored so it cannot hide the load result.
      if (stream != null) {
        try {
          stream.close();
        } catch (IOException e) {
          // IGNORE
        }
      }
    }

    // PROPERTIES OVERRIDING ETC
    File propertiesOverride = new File(new File(".").getParent(),
        "etc/" + resourceName);
    // Loading a second file into the same Properties replaces only the keys that file defines and
    // keeps the rest. Because new File(".").getParent() is null, the path resolves as
    // etc/<resourceName> under the working directory.
    if (propertiesOverride.exists() && propertiesOverride.canRead()) {

      InputStream overrideStream;
      try {
        overrideStream = new FileInputStream(propertiesOverride);

        try {
          properties.load(overrideStream);
        } finally {
          // The inner finally closes the file even when load throws, and the outer catch then logs
          // that failure.
          overrideStream.close();
        }
      } catch (IOException e) {

        Logger.getLogger("global").severe("Unable to read the versions of this program");

      }

    }

    // With no resource and no override, this yields version "0.0.0", name, groupId and artifactId
    // "UNKNOWN" and build number "0".
    version = properties.getProperty("version", "0.0.0");
    name = properties.getProperty("name", "UNKNOWN");
    groupID = properties.getProperty("groupId", "UNKNOWN");
    artificatID = properties.getProperty("artifactId", "UNKNOWN");
    buildNumber = properties.getProperty("buildNumber", "0");
    // No default is given here, so an absent buildDate stays null and toString leaves it out.
    buildDate = properties.getProperty("buildDate");
  }

  /**
   * Constructs a Version object using the values provided.
   */
  public Version(String version, String name, String groupID, String artifactID,
      String buildNumber, String buildDate) {
    // Values are stored as given; nulls are accepted, and toString, equals and hashCode all handle
    // them.
    this.version = version;
    this.name = name;
    this.groupID = groupID;
    this.artificatID = artifactID;
    this.buildNumber = buildNumber;
    this.buildDate = buildDate;
  }

  /** Returns the version. */
  public final String getVersion() {
    return version;
  }

  /** Returns the product name. */
  public final String getName() {
    return name;
  }

  /** Returns the group id of the product. */
  public final String getGroupID() {
    return groupID;
  }

  /** Returns the artifact id of the product. */
  public final String getArtificatID() {
    return artificatID;
  }

  /** Returns the build number. */
  public final String getBuildNumber() {
    return buildNumber;
  }

  /** Returns the build date. */
  public String getBuildDate() {
    return buildDate;
  }

  @Override
  public String toString() {
    // Each field before buildNumber is followed by ", ", while buildDate is preceded by one. With
    // the loader defaults this gives "version=0.0.0, name=UNKNOWN, groupID=UNKNOWN,
    // artificatID=UNKNOWN, buildNumber=0".
    StringBuilder stringBuilder = new StringBuilder();
    if (version != null) {
      stringBuilder.append("version=");
      stringBuilder.append(version);
      stringBuilder.append(", ");
    }
    if (name != null) {
      stringBuilder.append("name=");
      stringBuilder.append(name);
      stringBuilder.append(", ");
    }
    if (groupID != null) {
      stringBuilder.append("groupID=");
      stringBuilder.append(groupID);
      stringBuilder.append(", ");
    }
    if (artificatID != null) {
      stringBuilder.append("artificatID=");
      stringBuilder.append(artificatID);
      stringBuilder.append(", ");
    }
    if (buildNumber != null) {
      stringBuilder.append("buildNumber=");
      stringBuilder.append(buildNumber);
    }
    if (buildDate != null) {
      stringBuilder.append(", ");
      stringBuilder.append("buildDate=");
      stringBuilder.append(buildDate);
    }
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running result by 31 and adds the field's hash, with 0 for null.
    // buildDate is left out to match equals.
    final int prime = 31;
    int result = 1;
    result = prime * result
        + ((artificatID == null) ? 0 : artificatID.hashCode());
    result = prime * result
        + ((buildNumber == null) ? 0 : buildNumber.hashCode());
    result = prime * result + ((groupID == null) ? 0 : groupID.hashCode());
    result = prime * result + ((name == null) ? 0 : name.hashCode());
    result = prime * result + ((version == null) ? 0 : version.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Because exact classes are compared, a subclass instance is never equal to a plain Version.
    if (getClass() != obj.getClass())
      return false;
    Version other = (Version) obj;
    if (artificatID == null) {
      if (other.artificatID != null)
        return false;
    } else if (!artificatID.equals(other.artificatID))
      return false;
    if (buildNumber == null) {
      if (other.buildNumber != null)
        return false;
    } else if (!buildNumber.equals(other.buildNumber))
      return false;
    if (groupID == null) {
      if (other.groupID != null)
        return false;
    } else if (!groupID.equals(other.groupID))
      return false;
    if (name == null) {
      if (other.name != null)
        return false;
    } else if (!name.equals(other.name))
      return false;
    if (version == null) {
      if (other.version != null)
        return false;
    } else if (!version.equals(other.version))
      return false;
    // Two versions that differ only in buildDate are equal.
    return true;
  }

}
