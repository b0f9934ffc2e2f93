// Stand-in for the outside wallet group red packet module: the module is not in this app, so its entry opens nothing.
package com.mivaro.mobile.epa.redpacket;

import android.app.Activity;

public class GroupRedpacketsProxy {

    public static void startDouyaRedpackets(Activity activity, String userId, String redpacketKey, String redpacketEnvi,
                                            Boolean ifMyPacket, String orderNo, int entrance, String groupId,
                                            String groupPhoto, String fromName, String fromUserId, Integer groupNum,
                                            Integer redpacketType) {
    }
}
