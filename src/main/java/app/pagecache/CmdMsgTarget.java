/*
 * Contract for targets that hold a message handler and can be sent messages. Broadcaster adds
 * observers and a replaceable handler.
 */
package app.pagecache;

import S3.V_2;
import S3.Z_2;

import T3.i1_2;

public interface CmdMsgTarget {

    Z_2<Object, Object> onCmdMsg();

    V_2<Object> sendCmdMsg(final Object msg);

    interface Broadcaster extends CmdMsgTarget {

        i1_2<CmdMsgTarget> observers();

        void setOnCmdMsg(final Z_2 onCmdMsg);
    }
}
