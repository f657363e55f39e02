// Stand-in for the device OpenID SDK helper (not served). It keeps the binding to the device's OpenID
// service; on a device without that service the bind fails and callers read an empty id.
package openid.sdk.core.impl.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class OpenIdHelper {

    public static class IdClient {
        /**
         * The bound service, or null until the connection is made.
         */
        public IBinder service;
        /**
         * Callers wait on this until the service connects.
         */
        public final Object lock = new Object();

        public final ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = binder;
                synchronized (lock) {
                    lock.notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };

        /**
         * Asks the bound service for the id of the given kind ("OUID"...) for this app's package.
         */
        public String getId(Context context, String idType) throws RemoteException {
            IBinder binder = service;
            if (binder == null) {
                throw new RemoteException("OpenID service not connected");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeString(context.getPackageName());
                data.writeString(idType);
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        public static class Holder {
            public static final IdClient INSTANCE = new IdClient();
        }
    }
}
