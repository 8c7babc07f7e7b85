/*
 * Registers the API package under the bare-metal category and product name.
 */
package org.fenlario.baremetal2;

import org.fenlario.header.PackageAPIInfo;

@PackageAPIInfo(APICategoryName = BareMetal2Constant.ACTION_CATEGORY, productName = "elastic-baremetal")
public class PackageInfo {

}
