package com.telmeno.core.adcore.ad.data;

import java.util.List;

/** The server's high-price strategy: four lists of position configs. */
public class HighEcpmPositionConfigBean {
    public List<PositionConfigBean> list1;
    public List<PositionConfigBean> list2;
    public List<PositionConfigBean> list3;
    public List<PositionConfigBean> list4;
}
