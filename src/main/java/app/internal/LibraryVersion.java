package app.internal;

import androidx.activity.g_2;

/**
 * LibraryVersion is an immutable object that holds the name and the version of a library.
 */
public final class LibraryVersion {

  /** The name of the library. */
  public final String libraryName;

  /** The version of the library. */
  public final String version;

  /**
   * Both arguments are required; a null one throws NullPointerException naming the missing field.
   */
  public LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion other = (LibraryVersion) o;
      // Equal only when both name and version match exactly, case included.
      return libraryName.equals(other.libraryName) && version.equals(other.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes both string hashes with the multiplier 1000003, so objects that are equal under equals
    // always get the same hash.
    return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
  }

  @Override
  public final String toString() {
    return g_2.n(new StringBuilder("LibraryVersion{libraryName=").append(libraryName).append(", version="),
        version, "}");
  }

}
