// Stand-in for the host server's extension point through which modules report their quotas.
package org.fenlario.header.identity;

import java.util.List;

public interface ReportQuotaExtensionPoint {
    List<Quota> reportQuota();
}
