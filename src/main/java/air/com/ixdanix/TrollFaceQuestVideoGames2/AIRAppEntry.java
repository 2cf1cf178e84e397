/*
 * Declares the app's launch entry point, inheriting everything from AppEntry.
 */
package air.com.ixdanix.TrollFaceQuestVideoGames2;

import air.com.adobe.appentry.AppEntry;

public class AIRAppEntry extends AppEntry {
}
