/*
 * Stand-in for the Pangle drama/news content SDK (com.bytedance.sdk.dp; GUIDE decision 9): the widget factory and
 * the drama requests, answered on the main thread from the catalogue (ContentCatalogue).
 */
package com.bytedance.sdk.dp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class DPWidgetFactory implements IDPWidgetFactory {

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return DPWidget.draw(params);
    }

    @Override
    public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
        return DPWidget.news(params, null);
    }

    @Override
    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        return DPWidget.news(params, params.channelCategory == null ? "" : params.channelCategory);
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        return DPWidget.drama(params);
    }

    /** The dramas of the given ids that the catalogue holds, in the order asked. */
    @Override
    public void requestDrama(List<Long> ids, DramaCallback callback) {
        answer(callback, () -> {
            List<DPDrama> found = new ArrayList<>();
            for (Long id : ids) {
                ContentCatalogue.Drama d = id == null ? null : ContentCatalogue.get().drama(id);
                if (d != null) found.add(DPDrama.of(d));
            }
            return found;
        });
    }

    /** One page (from 1) of the catalogue's dramas, in catalogue order; the flag changes nothing here. */
    @Override
    public void requestAllDrama(int page, int count, boolean flag, DramaCallback callback) {
        answer(callback, () -> {
            List<DPDrama> found = new ArrayList<>();
            for (ContentCatalogue.Drama d : ContentCatalogue.get().dramaPage(page, count)) found.add(DPDrama.of(d));
            return found;
        });
    }

    private interface Query {
        List<DPDrama> run();
    }

    private static void answer(DramaCallback callback, Query query) {
        DPSdk.MAIN.post(() -> {
            if (!DPSdk.started()) {
                callback.onError(-1, "sdk not started");
            } else {
                callback.onSuccess(query.run(), new HashMap<>());
            }
        });
    }
}
