// Stand-in for the host server's account manager: who owns a resource, and giving a resource to
// another account (service "account").
package org.fenlario.identity;

import java.util.List;

import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.AbstractService;
import org.fenlario.header.identity.APIChangeResourceOwnerEvent;
import org.fenlario.header.identity.APIChangeResourceOwnerMsg;
import org.fenlario.header.identity.AccountResourceRefVO;
import org.fenlario.header.identity.AccountResourceRefVO_;
import org.fenlario.header.message.Message;
import org.springframework.beans.factory.annotation.Autowired;

import static org.fenlario.core.Platform.argerr;

public class AccountManager extends AbstractService {
    @Autowired
    private CloudBus bus;

    public String getOwnerAccountUuidOfResource(String resourceUuid) {
        return Account.getAccountUuidOfResource(resourceUuid);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIChangeResourceOwnerMsg) {
            handle((APIChangeResourceOwnerMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void handle(APIChangeResourceOwnerMsg msg) {
        APIChangeResourceOwnerEvent evt = new APIChangeResourceOwnerEvent(msg.getId());
        List<Long> refIds = Q.New(AccountResourceRefVO.class).eq(AccountResourceRefVO_.resourceUuid, msg.getResourceUuid())
                .select(AccountResourceRefVO_.id).listValues();
        if (refIds.isEmpty()) {
            evt.setError(argerr("resource[uuid:%s] has no owner account", msg.getResourceUuid()));
        } else {
            SQL.New("update AccountResourceRefVO ref set ref.accountUuid = :accountUuid where ref.resourceUuid = :resourceUuid")
                    .param("accountUuid", msg.getAccountUuid())
                    .param("resourceUuid", msg.getResourceUuid())
                    .execute();
        }
        bus.publish(evt);
    }

    @Override
    public String getId() {
        return bus.makeLocalServiceId("account");
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
