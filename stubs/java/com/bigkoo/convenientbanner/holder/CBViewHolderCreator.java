// Stand-in for com.bigkoo:convenientbanner's CBViewHolderCreator (ConvenientBanner library, not
// served by a registry): makes a Holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
