// Stand-in for the host server's cascade: an action issued for a resource runs through the
// cascade extensions. The extensions of the issuer itself and the issuer's children (the extensions
// whose edge names hold its resource name) get the issued action; deeper down, an extension's
// children get the action it makes with createActionForChildResource. Children finish before the
// extension itself runs the action. One extension at a time; the first failure stops
// the cascade.
package org.fenlario.core.cascade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.springframework.beans.factory.annotation.Autowired;

public class CascadeFacade {
    @Autowired
    private PluginRegistry pluginRgty;

    public void asyncCascade(String actionCode, String issuer, Object context, Completion completion) {
        CascadeAction action = new CascadeAction(actionCode, issuer, context);
        List<CascadeExtensionPoint> exts = pluginRgty.getExtensionList(CascadeExtensionPoint.class);
        List<CascadeExtensionPoint> roots = exts.stream()
                .filter(e -> issuer.equals(e.getCascadeResourceName())).collect(Collectors.toList());
        if (roots.isEmpty()) {
            runAll(childrenOf(exts, issuer), action, exts, false, completion);
        } else {
            runAll(roots, action, exts, true, completion);
        }
    }

    public void asyncCascadeFull(String actionCode, String issuer, Object context, Completion completion) {
        asyncCascade(actionCode, issuer, context, completion);
    }

    private static List<CascadeExtensionPoint> childrenOf(List<CascadeExtensionPoint> exts, String name) {
        List<CascadeExtensionPoint> ret = new ArrayList<>();
        for (CascadeExtensionPoint e : exts) {
            if (e.getEdgeNames() != null && e.getEdgeNames().contains(name)) {
                ret.add(e);
            }
        }
        return ret;
    }

    private void runAll(List<CascadeExtensionPoint> nodes, CascadeAction action, List<CascadeExtensionPoint> exts, boolean issuer, Completion completion) {
        Iterator<CascadeExtensionPoint> it = nodes.iterator();
        runNext(it, action, exts, issuer, completion);
    }

    private void runNext(Iterator<CascadeExtensionPoint> it, CascadeAction action, List<CascadeExtensionPoint> exts, boolean issuer, Completion completion) {
        if (!it.hasNext()) {
            completion.success();
            return;
        }
        run(it.next(), action, exts, issuer, new Completion(completion) {
            @Override
            public void success() {
                runNext(it, action, exts, issuer, completion);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                completion.fail(errorCode);
            }
        });
    }

    private void run(CascadeExtensionPoint ext, CascadeAction action, List<CascadeExtensionPoint> exts, boolean issuer, Completion completion) {
        Completion self = new Completion(completion) {
            @Override
            public void success() {
                try {
                    ext.asyncCascade(action, completion);
                } catch (Throwable t) {
                    completion.fail(AsyncBackupAspect.toError(t));
                }
            }

            @Override
            public void fail(ErrorCode errorCode) {
                completion.fail(errorCode);
            }
        };

        CascadeAction childAction;
        try {
            childAction = issuer ? action : ext.createActionForChildResource(action);
        } catch (Throwable t) {
            completion.fail(AsyncBackupAspect.toError(t));
            return;
        }
        if (childAction == null) {
            self.success();
        } else {
            runAll(childrenOf(exts, ext.getCascadeResourceName()), childAction, exts, false, self);
        }
    }
}
