// Stand-in for the Lelink cast SDK (com.hpplay): browse results (-1: not authorised).
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
