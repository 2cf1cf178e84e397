// Stand-in for the Pelradex SDK's mission update; missions are not a feature of this game.
package io.pelradex.sdk.models.userdata.mission;

public class UpdatedMissionData {
}
