/*
 * Lazily created single shared instance that remembers one folder; clear resets it to null, as it
 * is before any set.
 */
package dalritra.gui;

import java.io.File;

public class UserComponentSession {
  private static UserComponentSession instance;

  private File lastFolder;

  private UserComponentSession() {
  }

  public static UserComponentSession getInstance() {
    if (instance == null) {
      instance = new UserComponentSession();
    }
    return instance;
  }


  public File getLastFolder() {
    return lastFolder;
  }

  public void setLastFolder(File lastFolder) {
    this.lastFolder = lastFolder;
  }


  public void clear() {
    lastFolder = null;
  }
}
