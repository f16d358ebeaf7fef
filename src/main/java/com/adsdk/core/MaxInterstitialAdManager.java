/*
 * Loads and shows interstitials for one placement by running a batch of ad tasks and caching those
 * that load. The constructor calls updateRemoteConfig, which rebuilds mAdUnitIds from remote
 * config: disabled ids are dropped and added or native ids are prepended, or, in explore mode, the
 * explored ids are followed by the floor id. loadAdInternal takes the ids not yet cached, wraps
 * them as id/type pairs and runs them through AdTaskScheduler, and successful BaseAdTask results
 * enter cacheAds. isReady merges tasks from the shared AdTaskRegistry and purges invalid ads, and
 * showAd then removes the head of cacheAds as currentAd.
 */
package com.adsdk.core;

import android.app.Activity;
import android.text.TextUtils;

import com.adsdk.android.ads.config.OxRemoteConfigHelper;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.interstitial.OxInterstitialAdHelper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MaxInterstitialAdManager extends OxInterstitialAdHelper {
    /**
     * Comma-separated ids from remote config. wrapIds tags an id as "native" when this raw string
     * contains it, and addConfiguredIds puts these ids at the front of the list.
     */
    public volatile String native2InterIds;
    /**
     * Loaded ads waiting to be shown, with the head shown first. Its iterators work on a snapshot,
     * so the loops in isReady and removeCachedIds are unaffected by scheduler callbacks that add
     * entries.
     */
    public final CopyOnWriteArrayList cacheAds = new CopyOnWriteArrayList();
    /**
     * The ad that the last showAd took from the cache. destroyAd destroys it, and reportShowError
     * reads its MaxAd.
     */
    public BaseAdTask currentAd;
    /**
     * Starts at 0. It is set to the floor id's revenue when the floor loads in explore mode, and
     * it is passed to tasks as their floor revenue.
     */
    public double lastRevenue = 0;

    public MaxInterstitialAdManager(Activity activity, String placementName) {
        super(activity, placementName);
        // Runs before any load, so mAdUnitIds, mFloorID and mExploredIDs are in place when
        // buildLoadIds first reads them.
        this.updateRemoteConfig();
    }

    /**
     * Only the head of the cache, which is the next ad to be shown, is notified.
     */
    public void callAdLoadSuccess() {
        if (!this.cacheAds.isEmpty()) {
            ((BaseAdTask)this.cacheAds.get(0)).onLoadSuccess();
        }

    }

    public void destroyAd() {
        if (this.currentAd != null) {
            this.currentAd.destroy();
            this.currentAd = null;
        }

        // Only work posted with this manager as its token goes; other components share this handler.
        HandlerThreads.shared().getMainHandler().removeCallbacksAndMessages(this);
        super.destroyAd();
    }

    public boolean isReady() {
        // Every BaseAdTask stored under "interstitial" for this placement is first merged into the
        // cache, so ads loaded elsewhere count toward readiness.
        List ads = AdTaskRegistry.getInstance().getTasks("interstitial", getPlacementName());
        if (ads != null && !ads.isEmpty()) {
            Iterator taskIterator = ads.iterator();

            while(taskIterator.hasNext()) {
                AdTask task = (AdTask)taskIterator.next();
                if (task instanceof BaseAdTask) {
                    this.addAdToCache((BaseAdTask)task);
                }
            }
        }

        if (this.cacheAds.isEmpty()) {
            return false;
        } else {
            boolean ready = false;
            // Expired ads are collected here and removed after the loop, because this list's
            // iterator does not support remove.
            ads = new ArrayList();
            List removedIds = new ArrayList();
            Iterator cacheIterator = this.cacheAds.iterator();

            while(cacheIterator.hasNext()) {
                BaseAdTask ad = (BaseAdTask)cacheIterator.next();
                if (ad.isValid()) {
                    ready = true;
                } else {
                    removedIds.add(ad.getAdUnitId());
                    ad.destroy();
                    ads.add(ad);
                }
            }

            if (!ads.isEmpty()) {
                this.cacheAds.removeAll(ads);
                // The event carries the removed ids, the remaining cache size and the removed
                // count. For example, with 3 cached ads and 1 expired, it reports size 2 and count
                // 1.
                AdEventUtil.trackDeleteExpireAdEvent("interstitial",  removedIds.toString(), placement, mTag, this.cacheAds.size(), ads.size());
            }

            // The result is true if at least one cached ad is valid, even though invalid ones were
            // dropped in the same pass.
            return ready;
        }
    }

    public void loadAdInternal(String placement, boolean isReload) {
        Logger2.logDebugWithTag("MaxInterstitialAdHelper", "loadAdInternal cacheAds size is " + this.cacheAds.size() + ", isReload : " + isReload);
        super.loadAdInternal(placement, isReload);
        this.placement = placement;
        // Resetting here lets this batch's callbacks decide failure afresh.
        isAllFailed = false;
        this.loadTasks(buildLoadIds());
    }

    public final void loadTasks(List list) {
        if (list.isEmpty()) {
            Logger2.logDebug("loadAdInternal ids size is 0");
        } else {
            Logger2.logDebug("loadAdInternal ids " + list.size());
            // Explore mode starts every id at once. Otherwise remote config chooses the parallel
            // count for the list size.
            int parallelCount = isOpenExplored() ? list.size() : OxRemoteConfigHelper.getParallelTasks(list.size());
            AdTaskScheduler requestManager = new AdTaskScheduler(parallelCount);
            ArrayList taskItems = new ArrayList();
            createTasks(list, taskItems);
            requestManager.runTasks(taskItems, new AdTaskScheduler.TaskCallback() {
                @Override
                public void onSuccess(final AdTask task) {
                    Logger2.logDebugWithTag("MaxInterstitialAdHelper", "Task " + task + "success，Stop all task " + task.getName());

                    if (task instanceof BaseAdTask) {
                        MaxInterstitialAdManager.this.addAdToCache((BaseAdTask)task);
                    }

                    if (mInternalAdListener != null) {
                        if (task.getMaxAd() != null) {
                            MaxAdWaterfallInfo waterfall = task.getMaxAd().getWaterfall();
                            String waterfallName;
                            if (waterfall != null) {
                                waterfallName = waterfall.getName();
                            } else {
                                waterfallName = null;
                            }
                            Logger2.logDebug("Request MaxInterstitialAdHelper onAdLoaded, waterfallName == " + waterfallName);
                            // A missing waterfall is reported as -1 responses and -1 latency. With
                            // no MaxAd at all, the call below reports an empty waterfall name, -1
                            // responses and 0 latency.
                            int responseCount = waterfall != null ? waterfall.getNetworkResponses().size() : -1;
                            long latency = waterfall != null ? waterfall.getLatencyMillis() : -1L;
                            mInternalAdListener.onAdLoaded(task.getAdUnitId(), placement, getDuration(mRequestTimestamp), null, task.getNetworkName(), waterfallName, responseCount, latency, task.getCreativeId(), task.getRevenue());
                        } else {
                            mInternalAdListener.onAdLoaded(task.getAdUnitId(), placement, getDuration(mRequestTimestamp), null, task.getNetworkName(), "", -1, 0L, task.getCreativeId(), task.getRevenue());
                        }
                    }

                    // In explore mode, buildLoadIds loads only the floor id. When the floor
                    // succeeds, its revenue becomes lastRevenue, and the explored ids that are not
                    // yet cached are loaded as a second batch that is given that revenue.
                    if (isOpenExplored() && mFloorID.equals(task.getAdUnitId())) {
                        lastRevenue = task.getRevenue();
                        List ids = new ArrayList(mExploredIDs);
                        removeCachedIds(ids);
                        if (!ids.isEmpty()) {
                            loadTasks(MaxInterstitialAdManager.this.wrapIds(ids, null));
                        }
                    }

                }

                @Override
                public void onError(AdTask task, String error) {
                    Logger2.logDebugWithTag("MaxInterstitialAdHelper", "Task " + task.getName() + " error " + error + " Failed，Load next task");
                    // A floor failure in explore mode marks the batch as failed.
                    // onAllTasksFinished then keeps that value instead of recomputing it.
                    if (isOpenExplored() && mFloorID.equals(task.getAdUnitId())) {
                        isAllFailed = true;
                    }

                }

                @Override
                public void onAllTasksFinished(AdTask task, String message) {
                    com.adsdk.core.Logger2.logDebug("onAllTasksFinished");

                    // isAllFailed is recomputed from cache emptiness outside explore mode, for a
                    // null task, or for an explored-id batch. For the floor batch in explore mode,
                    // the value left by onError or by loadAdInternal is kept. For example, if the
                    // floor succeeds, the value stays false even before the explored ids load.
                    if (!isOpenExplored() || task == null || mExploredIDs.contains(task.getAdUnitId())) {
                        isAllFailed = cacheAds.isEmpty();
                    }

                    if (mInternalAdListener != null && isAllFailed) {
                        // A null task is reported with an empty unit id, and the message is passed
                        // as both error arguments.
                        mInternalAdListener.onAdLoadFailed(task == null ? "" : task.getAdUnitId(), message, message, placement, getDuration(mRequestTimestamp));
                    }

                    Logger2.logDebug("isAllFailed : " + isAllFailed);
                }
            });
        }
    }

    /**
     * Mutates the given list. Each cached ad removes one occurrence of its unit id.
     */
    public final void removeCachedIds(List ids) {
        if (!this.cacheAds.isEmpty()) {
            for(Object cached : cacheAds) {
                AdTask task = (AdTask) cached;
                ids.remove(task.getAdUnitId());
            }
        }

    }

    /**
     * Example: with mAdUnitIds [e1,e2,F] and e1 cached, the list becomes [e2,F]. Because F is
     * present in explore mode, it shrinks to [F], and e2 waits for the floor's success in
     * onSuccess. If F is already cached, the uncached explored ids load directly.
     */
    public final List buildLoadIds() {
        List ids = new ArrayList(this.mAdUnitIds);
        this.removeCachedIds(ids);
        if ( this.isOpenExplored() && ids.contains(this.mFloorID)) {
            ids.clear();
            ids.add(this.mFloorID);
        }

        return this.wrapIds(ids, this.native2InterIds);
    }

    public final void addAdToCache(BaseAdTask ad) {
        Logger2.logDebugWithTag("MaxInterstitialAdHelper", "addAd2Cache " + ad.getAdUnitId() + " Layers " + ad.getName() + ", Revenue == " + ad.getRevenue());
        // With explore mode on and the "New" cache model, a fresh ad replaces the cached ad that
        // has the same unit id in place, and the cache is re-sorted. The method returns after the
        // first match, and with no match it falls through to addAd2Cache.
        if (this.isOpenExplored() && this.mExploredCacheModel.equals("New")) {
            for (int i = 0; i < cacheAds.size(); i++) {
                BaseAdTask cachedAd = (BaseAdTask) cacheAds.get(i);
                if (ad.getAdUnitId().equals(cachedAd.getAdUnitId())) {
                    cacheAds.set(i, ad);
                    AdEventUtil.trackReplaceAdEvent("interstitial",
                            cachedAd.getAdUnitId(),
                            ad.getAdUnitId(),
                            cachedAd.getRevenue(),
                            ad.getRevenue(),
                            mTag,
                            mExploredCacheModel,
                            mCacheAdSize);
                    Logger2.logDebugWithTag("MaxInterstitialAdHelper", "Replaced ad in explore mode: " + ad.getAdUnitId());
                    sortCacheAds(cacheAds);
                    return;
                }
            }
            addAd2Cache(ad, cacheAds);
        } else {
            addAd2Cache(ad, cacheAds);
        }
    }

    /**
     * Ads already cached get the parameter now. The map entry reaches tasks created later, because
     * createTasks passes mMaxExtraParameterMap to their constructors.
     */
    public void setExtraParametersForMax(String key, String value) {
        if (!this.cacheAds.isEmpty()) {
            for(Object cached : cacheAds) {
                BaseAdTask ad = (BaseAdTask) cached;
                ad.setExtraParameter(key, value);
            }
        }
        this.mMaxExtraParameterMap.put(key, value);
    }

    public void showAd() {
        this.showAd((String)null);
    }

    public void showAd(String showPlacement) {
        // Checks run in order: show restriction, then readiness (which also purges expired ads),
        // then the memory limit, and only then is an ad removed from the cache.
        if (AdRestrictManager.getInstance().isRestrictedForShow("interstitial")) {
            Logger2.logDebugWithTag("MaxInterstitialAdHelper", "show ad Restrict " + this.adUnitId);
            this.callShowRestrict();
        } else {
            // Not-ready is reported to both the internal listener and the client.
            if (!this.isReady()) {
                this.reportShowError(showPlacement, "Ad Not Ready");
                this.clientInvokingShowAd(showPlacement, "Ad Not Ready");
            } else if (OxRemoteConfigHelper.isMemoryLimitReached("interstitial")) {
                AdEventUtil.trackAdMemoryLimitedEvent("interstitial", this.adUnitId, showPlacement, this.mTag);
                this.reportShowError(showPlacement, "Memory limit reached");
            } else if (!this.cacheAds.isEmpty()) {
                Logger2.logDebugWithTag("MaxInterstitialAdHelper", "show start,cacheAds size is " + this.cacheAds.size());
                this.clientInvokingShowAd(showPlacement, (String)null);
                // Removing the head means each cached ad is shown at most once. The unit id,
                // creative id, network name and tag are set before super.showAd and before the
                // ad's own show.
                this.currentAd = (BaseAdTask)this.cacheAds.remove(0);
                this.adUnitId = this.currentAd.getAdUnitId();
                this.mCreativeId = this.currentAd.getCreativeId();
                this.mNetworkName = this.currentAd.getNetworkName();
                this.currentAd.setShowTag(this.mTag);
                super.showAd(showPlacement);
                Logger2.logDebugWithTag("MaxInterstitialAdHelper", "show end,cacheAds size is " + this.cacheAds.size() + ", Revenue ==" + this.currentAd.getRevenue() + ", AdUnitId " + this.currentAd.getAdUnitId());
                this.currentAd.show(showPlacement);
            } else {
                // This branch is reached only if the cache is empty after isReady returned true.
                this.adUnitId = "";
                this.clientInvokingShowAd(showPlacement, "ad is null");
            }

        }
    }

    /**
     * Uses the waterfall and network details of currentAd, the last shown ad, when it has a MaxAd.
     * Otherwise it reports null details and -1 responses.
     */
    public final void reportShowError(String showPlacement, String errorMessage) {
        if (this.mInternalAdListener != null) {
            AdTask shownAd = this.currentAd;
            if (shownAd != null && shownAd.getMaxAd() != null) {
                MaxAd ad = this.currentAd.getMaxAd();
                int responseCount;
                String creativeId;
                String waterfallName;
                String networkName;
                if (ad != null) {
                    MaxAdWaterfallInfo waterfall = ad.getWaterfall();
                    waterfallName = waterfall != null ? waterfall.getName() : null;
                    responseCount = waterfall != null ? waterfall.getNetworkResponses().size() : -1;
                    networkName = ad.getNetworkName();
                    creativeId = ad.getCreativeId();
                } else {
                    responseCount = 0;
                    networkName = "";
                    waterfallName = "";
                    creativeId = "";
                }

                this.mInternalAdListener.onAdDisplayFailed(this.adUnitId, errorMessage, showPlacement, (String)null, networkName, waterfallName, responseCount, creativeId, this.getDuration(this.mRequestTimestamp));
            } else {
                this.mInternalAdListener.onAdDisplayFailed(this.adUnitId, errorMessage, showPlacement, (String)null, (String)null, (String)null, -1, (String)null, this.getDuration(this.mRequestTimestamp));
            }
        }

    }

    /**
     * The last id of mAdUnitIds, which is the floor, is never removed. For example, with [a,b,c]
     * and disabled "a,c", the result is [b,c]. Empty entries such as those from "a,,b" are
     * skipped.
     */
    public final void removeDisabledIds(List ids) {
        String disableInterIds = OxRemoteConfigHelper.getDisableInterIds();
        Logger2.logDebugWithTag("MaxInterstitialAdHelper", "OxRemoteConfigHelper DisableInterIds : " + disableInterIds);
        if (!TextUtils.isEmpty(disableInterIds)) {
            String[] disabledIds = disableInterIds.split(",");
            int count = disabledIds.length;

            for(int index = 0; index < count; ++index) {
                String disabledId = disabledIds[index];
                if (!TextUtils.isEmpty(disabledId) && !((String)this.mAdUnitIds.get(this.mAdUnitIds.size() - 1)).equals(disabledId)) {
                    ids.remove(disabledId);
                }
            }
        }

    }
    public void updateRemoteConfig() {
        super.updateRemoteConfig();
        // Works on a copy, so mAdUnitIds is replaced only at the end.
        List ids = new ArrayList(this.mAdUnitIds);
        this.removeDisabledIds(ids);
        this.native2InterIds = OxRemoteConfigHelper.getNative2InterIds();

        String exploredConfig = OxRemoteConfigHelper.getExploredConfig(getPlacementName());

        if (!TextUtils.isEmpty(exploredConfig)) {
            // The floor is the last remaining id, which removeDisabledIds keeps.
            String floorId = (String) ids.get(ids.size() - 1);
            // Floor and explored ids are set only when DynamicConfigManager accepts the config.
            if (DynamicConfigManager.getInstance().addConfig(floorId, exploredConfig)) {
                DynamicConfigManager.getInstance().printStatus();
                mFloorID = floorId;
                mExploredIDs.addAll(DynamicConfigManager.getInstance().getIds(mFloorID));
            }
        } else {
            mExploredIDs.clear();
            mFloorID ="";
        }

        mExploredCacheModel = OxRemoteConfigHelper.getIsExploredCacheModel();
        Logger2.logDebugWithTag("MaxInterstitialAdHelper", "OxRemoteConfigHelper ExploredCacheModel ，"
                + mExploredCacheModel + ", ExploredInterID : " + mExploredIDs + ", Native2InterIds : " + native2InterIds);
        // In explore mode this prepared list is only logged. mAdUnitIds becomes the explored ids
        // followed by the floor id, which keeps the floor last, as createTasks and
        // removeDisabledIds expect.
        this.addConfiguredIds(ids, this.native2InterIds);
        Logger2.logDebugWithTag("MaxInterstitialAdHelper", "UpdateAdUnitIds \uff0c" + placement + ", mAdUnitIds : " + ids);
        this.mAdUnitIds.clear();
        if (isOpenExplored()){
            this.mAdUnitIds.addAll(mExploredIDs);
            this.mAdUnitIds.add(mFloorID);

            for (String exploredId : mExploredIDs) {
                // Tasks created before this config change receive the current sibling ids and the
                // ratio for their id.
                AdTask exploredTask = mAdMap.get(exploredId);
                if (exploredTask != null) {
                    exploredTask.setSiblingIds(mExploredIDs);
                    exploredTask.setRatio(DynamicConfigManager.getInstance().getRatio(mFloorID, exploredId));
                }
            }
            // 处理 FloorId 对应的任务
            AdTask floorTask = mAdMap.get(mFloorID);
            if (floorTask != null) {
                floorTask.setSiblingIds(mExploredIDs);
                floorTask.setRatio(DynamicConfigManager.getInstance().getRatio(mFloorID, floorTask.getAdUnitId()));
            }
        } else {
            this.mAdUnitIds.addAll(ids);
        }


    }

    /**
     * Iterating backward while inserting at index 0 keeps the config order at the front, and
     * native ids end up ahead of added ids. For example, with [x], add "a,b" and native "n", the
     * result is [n,a,b,x]. Ids already present are skipped.
     */
    public final void addConfiguredIds(List ids, String native2InterIds) {
        String addInterIds = OxRemoteConfigHelper.getAddInterIds();
        Logger2.logDebugWithTag("MaxInterstitialAdHelper", "OxRemoteConfigHelper AddInterIds : " + addInterIds);
        String[] parts;
        String id;
        int index;
        if (!TextUtils.isEmpty(addInterIds)) {
            parts = addInterIds.split(",");

            for(index = parts.length - 1; index >= 0; --index) {
                id = parts[index];
                if (!ids.contains(id)) {
                    ids.add(0, id);
                }
            }
        }

        Logger2.logDebugWithTag("MaxInterstitialAdHelper", "OxRemoteConfigHelper Native2InterIds : " + native2InterIds);
        if (!TextUtils.isEmpty(native2InterIds)) {
            parts = native2InterIds.split(",");

            for(index = parts.length - 1; index >= 0; --index) {
                id = parts[index];
                if (!ids.contains(id)) {
                    ids.add(0, id);
                }
            }
        }

    }

    /**
     * Tasks are cached in mAdMap by id and reused across loads; a reused task only gets the
     * current tag and lastRevenue as its floor revenue. The index is the id's position in this
     * batch. isFloor is true when the id equals the last entry of mAdUnitIds.
     */
    public final void createTasks(List ids, List taskItems) {
        for(int index = 0; index < ids.size(); ++index) {
            StringPair pair = (StringPair)ids.get(index);
            String id = pair.getFirst();
            AdTask existingTask = (AdTask)this.mAdMap.get(id);
            if (existingTask == null) {
                String adType = pair.getSecond();
                Logger2.logDebugWithTag("MaxInterstitialAdHelper", "Add Task MaxInterstitialAdHelper frequency " + index + ", id = " + id);
                boolean isFloor = !this.mAdUnitIds.isEmpty() && id.equals(this.mAdUnitIds.get(this.mAdUnitIds.size() - 1));
                BaseAdTask task;
                // "interstitial" pairs build a StandardInterstitialAd with the explored ids, ratio
                // and lastRevenue. Any other type builds an AltAdTask.
                if (adType.equals("interstitial")) {
                    StandardInterstitialAd standardAd = new StandardInterstitialAd(id, this.mActivity, this.placement, index, this.mMaxExtraParameterMap, this.mInternalAdListener, isFloor, this.mTag, mExploredIDs, DynamicConfigManager.getInstance().getRatio(mFloorID, id), this.lastRevenue, getPlacementName());
                    task = standardAd;
                } else {
                    AltAdTask altAd = new AltAdTask(id, this.mActivity, this.placement, index, this.mMaxExtraParameterMap, this.mInternalAdListener, this.mTag, getPlacementName());
                    task = altAd;
                }

                this.mAdMap.put(id, task);
                taskItems.add(new AdTaskScheduler.TaskItem(task));
            } else {
                existingTask.setTag(this.mTag);
                existingTask.setFloorRevenue(this.lastRevenue);
                taskItems.add(new AdTaskScheduler.TaskItem(existingTask));
            }
        }

    }

    public final List wrapIds(List ids , String native2InterIds) {
        ArrayList wrapped = new ArrayList();
        if (!ids.isEmpty()) {
            for(Object id : ids) {
                String str = (String) id;
                // For example, with native2InterIds "a,b", id "b" becomes a "native" pair and id
                // "c" becomes an "interstitial" pair.
                wrapped.add(new StringPair(str, !TextUtils.isEmpty(native2InterIds) && native2InterIds.contains(str) ? "native" : "interstitial"));
            }
        }

        return wrapped;
    }
}
