/*
 * Loads rewarded ads through a scheduler of parallel tasks, caches the loaded tasks and shows the
 * head of the cache. loadAdInternal builds the id list with buildAdIdList, wraps it in
 * toAdRequests and passes it to loadAds, which gets or creates a task per id in createTasks and
 * runs them; each success goes into cacheAds through cacheAdInternal. In explore mode the floor id
 * is loaded first, and its success stores floorRevenue and starts a second round for the explored
 * ids. updateRemoteConfig rebuilds mAdUnitIds from remote settings, while isReady and showAd prune
 * and consume cacheAds.
 */
package com.adsdk.core;

import android.app.Activity;
import android.text.TextUtils;

import com.adsdk.android.ads.config.OxRemoteConfigHelper;
import com.adsdk.android.ads.events.AdEventUtil;
import com.adsdk.android.ads.rewarded.OxRewardedAdHelper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdWaterfallInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 激励视频广告加载辅助类
 */
public class RewardedAdCacheHelper extends OxRewardedAdHelper {

    /**
     * Set once by getOrCreate; later calls return it and ignore their activity and placement.
     */
    public static RewardedAdCacheHelper instance = null;
    /**
     * Holds loaded tasks in show order; a for-each loop over it walks a snapshot, so adding or
     * removing during iteration does not throw.
     */
    public final CopyOnWriteArrayList<RewardedAdTask> cacheAds = new CopyOnWriteArrayList<>();
    public RewardedAdTask currentAd;
    /**
     * Revenue of the last floor success, 0.0 before any; new tasks get it in their constructor and
     * reused tasks through setFloorRevenue.
     */
    public double floorRevenue = 0.0;

    public RewardedAdCacheHelper(Activity mActivity, String placement) {
        super(mActivity, placement);
        // Runs right after the parent constructor so mAdUnitIds is already filtered and reordered
        // before the first load.
        updateRemoteConfig();
    }


    public synchronized static RewardedAdCacheHelper getOrCreate(Activity activity, String placement) {
        if (instance == null) {
            instance = new RewardedAdCacheHelper(activity, placement);
        }
        return instance;
    }

    /**
     * 把广告ID包装为请求对象
     */
    public final List toAdRequests(List<String> adIds) {
        // Each id becomes a pair with the ad format "rewarded"; createTasks reads only the first
        // element, and an empty list yields an empty list.
        List requests = new ArrayList<>();
        if (!adIds.isEmpty()) {
            for (String adId : adIds) {
                requests.add(new StringPair(adId, "rewarded"));
            }
        }
        return requests;
    }

    public final void loadAds(final List adRequests) {

        // Returns without calling any listener, so an empty id list reports neither success nor
        // failure.
        if (adRequests.isEmpty()) {
            Logger2.logDebug("loadAdInternal ids size is 0");
            return;
        }

        int parallelNum;
        // Explore mode runs every request at once; otherwise remote config picks the parallel
        // count for this many requests.
        if (isOpenExplored()) {
            parallelNum = adRequests.size();
        } else {
            parallelNum = OxRemoteConfigHelper.getParallelTasks(adRequests.size());
        }

        AdTaskScheduler scheduler = new AdTaskScheduler(parallelNum);
        List<AdTaskScheduler.TaskItem> tasks = new ArrayList<>();
        // Only adds TaskItems to tasks; a unit id already in mAdMap reuses its task rather than
        // getting a second one.
        createTasks(adRequests, tasks);

        scheduler.runTasks(tasks, new AdTaskScheduler.TaskCallback() {

            @Override
            public void onSuccess(AdTask task) {
                Logger2.logDebug("Task " + task.getName() + " success，Stop all task " + task.getName());
                if (task instanceof RewardedAdTask) {
                    cacheAdInternal((RewardedAdTask) task);
                }

                if (mInternalAdListener != null) {
                    // Without a MaxAd the load is still reported, with an empty waterfall name, -1
                    // responses and 0 latency.
                    if (task.getMaxAd() != null) {
                        MaxAdWaterfallInfo waterfallInfo = task.getMaxAd().getWaterfall();
                        String waterfallName = waterfallInfo != null ? waterfallInfo.getName() : null;
                        Logger2.logDebug("Request MaxInterstitialAdHelper onAdLoaded, waterfallName == " + waterfallName);
                        int networkResponsesSize = waterfallInfo != null ? waterfallInfo.getNetworkResponses().size() : -1;
                        long latency = waterfallInfo != null ? waterfallInfo.getLatencyMillis() : -1;
                        mInternalAdListener.onAdLoaded(task.getAdUnitId(), placement, getDuration(mRequestTimestamp), null,
                                task.getNetworkName(), waterfallName, networkResponsesSize, latency, task.getCreativeId(), task.getRevenue());
                    } else {
                        mInternalAdListener.onAdLoaded(task.getAdUnitId(), placement, getDuration(mRequestTimestamp), null,
                                task.getNetworkName(), "", -1, 0, task.getCreativeId(), task.getRevenue());
                    }
                }

                // A floor success in explore mode starts a new scheduler for the explored ids not
                // yet cached; for explored ids [A, B] with A cached, only B loads.
                if (isOpenExplored() && mFloorID.equals(task.getAdUnitId())) {
                    floorRevenue = task.getRevenue();
                    Logger2.logDebug("mFloorRevenue " + floorRevenue);
                    List tempList = new ArrayList(mExploredIDs);
                    removeLoadedIds(tempList);
                    if (!tempList.isEmpty()) {
                        loadAds(toAdRequests(tempList));
                    }
                }
            }

            @Override
            public void onError(AdTask task, String message) {
                Logger2.logDebug("Task " + task.getName() + " error " + message + " Failed，Load next task");
                // A floor failure in explore mode sets isAllFailed, which onAllTasksFinished then
                // reports unless it recomputes the flag.
                if (isOpenExplored() && mFloorID.equals(task.getAdUnitId())) {
                    isAllFailed = true;
                }
            }

            @Override
            public void onAllTasksFinished(AdTask task, String message) {
                Logger2.logDebugWithTag("MaxRewardedAdHelper", "Task onAllTasksFinished");
                // The flag is recomputed from cache emptiness unless explore mode is on and the
                // finishing task is not an explored id; then the value left by onError, or false
                // from loadAdInternal, decides. Example: if the failed floor task is the one
                // passed here, onError's true stands and failure is reported even with ads cached.
                if (!isOpenExplored() || task == null || mExploredIDs.contains(task.getAdUnitId())) {
                    isAllFailed = cacheAds.isEmpty();
                }
                if (mInternalAdListener != null && isAllFailed) {
                    // With no task an empty unit id is sent, and message fills both error fields.
                    mInternalAdListener.onAdLoadFailed(task == null ? "" : task.getAdUnitId(), message, message, placement, getDuration(mRequestTimestamp));
                }
                Logger2.logDebug("isAllFailed : " + isAllFailed);
            }
        });

    }

    /**
     * 一些配置参数的更新
     */
    @Override
    public void updateRemoteConfig() {
        super.updateRemoteConfig();

        // Works on a copy so mAdUnitIds stays intact until it is replaced below.
        List<String> tempAdUnitIds = new ArrayList<>(mAdUnitIds);
        // 删除被过滤的ids
        removeDisabledIds(tempAdUnitIds);
        // 三方配置的探索配置
        String adInsExplorePlacementIds = OxRemoteConfigHelper.getExploredConfig(getPlacementName());
        if (!TextUtils.isEmpty(adInsExplorePlacementIds)) {
            // Takes the last id left after filtering as the floor, so at least one id must remain
            // or get throws IndexOutOfBoundsException.
            String floorId = tempAdUnitIds.get(tempAdUnitIds.size() - 1);
            // Floor and explored ids change only when addConfig accepts the config; otherwise the
            // earlier values stay.
            if (DynamicConfigManager.getInstance().addConfig(floorId, adInsExplorePlacementIds)) {
                DynamicConfigManager.getInstance().printStatus();
                mFloorID = floorId;
                mExploredIDs.addAll(DynamicConfigManager.getInstance().getIds(mFloorID));
            }
        } else {
            mExploredIDs.clear();
            mFloorID = "";
        }

        mExploredCacheModel = OxRemoteConfigHelper.getIsExploredCacheModel();

        Logger2.logDebugWithTag("MaxRewardedAdHelper", "OxRemoteConfigHelper ExploredCacheModel ，" + mExploredCacheModel);

        // 添加远程配置追加的ids
        addRemoteConfigIds(tempAdUnitIds);

        // 更新ids
        Logger2.logDebugWithTag("MaxRewardedAdHelper", "UpdateAdUnitIds ，" + placement + ", mAdUnitIds : " + tempAdUnitIds);
        mAdUnitIds.clear();
        // Explore mode replaces the list with explored ids followed by the floor, dropping the ids
        // prepared in tempAdUnitIds; keeping the floor last matters because createTasks flags the
        // last id as the balance task.
        if (isOpenExplored()) {
            mAdUnitIds.addAll(mExploredIDs);
            mAdUnitIds.add(mFloorID);
            // 更新已有任务的参数
            for (String maxAdUnitId : mExploredIDs) {
                // Existing tasks take the new siblings and ratio in place, so the next load uses
                // the updated config without recreating them.
                AdTask task = mAdMap.get(maxAdUnitId);
                if (task != null) {
                    task.setSiblingIds(mExploredIDs);
                    task.setRatio(DynamicConfigManager.getInstance().getRatio(mFloorID, maxAdUnitId));
                }
            }
            AdTask floorAd = mAdMap.get(mFloorID);
            if (floorAd != null) {
                floorAd.setSiblingIds(mExploredIDs);
                floorAd.setRatio(DynamicConfigManager.getInstance().getRatio(mFloorID, floorAd.getAdUnitId()));
            }
        } else {
            mAdUnitIds.addAll(tempAdUnitIds);
        }

    }

    /**
     * 创建激励视频任务
     */
    public final void createTasks(List adIDs, List<AdTaskScheduler.TaskItem> tasks) {
        for (int i = 0; i < adIDs.size(); i++) {
            // Every element must be a StringPair, as made by toAdRequests, or the cast throws
            // ClassCastException.
            String maxAdUnitId = ((StringPair) adIDs.get(i)).getFirst();
            Logger2.logDebug("Request MaxRewardedAdHelper frequency " + i + ", id = " + maxAdUnitId);
            AdTask adTask = mAdMap.get(maxAdUnitId);
            if (adTask == null) {
                // Only a unit id equal to the last entry of mAdUnitIds becomes a balance task, and
                // the flag is fixed when the task is created.
                boolean isBalanceTask = false;
                if (!mAdUnitIds.isEmpty()) {
                    isBalanceTask = maxAdUnitId.equals(mAdUnitIds.get(mAdUnitIds.size() - 1));
                }
                adTask = new RewardedAdTask(maxAdUnitId, mActivity, placement, i,
                        mMaxExtraParameterMap, mInternalAdListener, isBalanceTask, mTag, mExploredIDs,
                        DynamicConfigManager.getInstance().getRatio(mFloorID, maxAdUnitId), floorRevenue, getPlacementName());
                tasks.add(new AdTaskScheduler.TaskItem(adTask));
                mAdMap.put(maxAdUnitId, adTask);
            } else {
                // Reused tasks refresh tag and floor revenue but keep the index, listener and
                // extra-parameter map given at creation.
                adTask.setTag(mTag);
                adTask.setFloorRevenue(floorRevenue);
                tasks.add(new AdTaskScheduler.TaskItem(adTask));
            }
        }
    }

    public final void removeLoadedIds(List<String> tempAdUnits) {
        // 删除已经加载的 Id
        if (!cacheAds.isEmpty()) {
            for (AdTask ad : cacheAds) {
                // List.remove with a String deletes by value, first match only.
                tempAdUnits.remove(ad.getAdUnitId());
            }
        }
    }

    public final void removeDisabledIds(List<String> adIds) {
        // 获取禁用的广告单元 ID
        String disableADUnitIds = OxRemoteConfigHelper.getDisableRVIds();
        Logger2.logDebug("OxRemoteConfigHelper disableRVIds : " + disableADUnitIds);

        // 检查是否需要删除禁用的广告 ID
        if (!TextUtils.isEmpty(disableADUnitIds)) {
            String[] disableADUnitArray = disableADUnitIds.split(",");

            for (String disabledId : disableADUnitArray) {
                // Empty entries are skipped and the last id of mAdUnitIds is never removed; for
                // "a,,b" with b last, only a is dropped.
                if (!TextUtils.isEmpty(disabledId) && !mAdUnitIds.get(mAdUnitIds.size() - 1).equals(disabledId)) {
                    adIds.remove(disabledId);
                }
            }
        }
    }

    public final List buildAdIdList() {
        List<String> tempAdUnits = new ArrayList<>(mAdUnitIds);
        removeLoadedIds(tempAdUnits);
        // Example: mAdUnitIds [E1, E2, F] in explore mode with nothing cached gives [F]; once F is
        // cached it gives [E1, E2] minus any cached explored ids.
        if (isOpenExplored()) {
            // 探索模式下，判断是否在tempAdUnits里面，要是在tempAdUnits取mFlorID，要是不在，加载指定mExploredIDs
            if (tempAdUnits.contains(mFloorID)) {
                tempAdUnits.clear();
                tempAdUnits.add(mFloorID);
            }
        }

        return toAdRequests(tempAdUnits);
    }

    public final void addRemoteConfigIds(List<String> tempAdUnits) {
        String addBalanceAdUnitIds = OxRemoteConfigHelper.getAddRVIds();
        Logger2.logDebug("OxRemoteConfigHelper AddRVIds : " + addBalanceAdUnitIds);
        // 检查是否需要补充的广告ids
        if (!TextUtils.isEmpty(addBalanceAdUnitIds)) {
            String[] adUnitArray = addBalanceAdUnitIds.split(",");

            // Walking backwards and inserting at index 0 keeps the config order at the head: "x,y"
            // on [a] gives [x, y, a]; ids already listed are skipped.
            for (int i = adUnitArray.length - 1; i >= 0; i--) {
                if (!tempAdUnits.contains(adUnitArray[i])) {
                    // 如果 AdUnitId 不在列表中，则插入到列表头部
                    tempAdUnits.add(0, adUnitArray[i]);
                }
            }
        }
    }


    @Override
    public void loadAdInternal(String placement, boolean reload) {
        super.loadAdInternal(placement, reload);

        this.placement = placement;
        // Cleared before each load so a failure flag from an earlier round is not reported again.
        isAllFailed = false;

        loadAds(buildAdIdList());
    }

    public final void cacheAdInternal(RewardedAdTask adTask) {
        // Outside explore mode, or with a cache model other than "New", addAd2Cache handles the
        // task, duplicates included.
        if (!isOpenExplored() || !mExploredCacheModel.equals("New")) {
            addAd2Cache(adTask, cacheAds);
            return;
        }

        // 替换模式处理重复广告
        for (int i = 0; i < cacheAds.size(); i++) {
            RewardedAdTask existingAd = cacheAds.get(i);
            // In "New" mode a task with an already cached unit id replaces the old one at its
            // index, the swap is tracked with both revenues, and the list is re-sorted.
            if (adTask.getAdUnitId().equals(existingAd.getAdUnitId())) {
                // 找到重复的广告，执行替换
                cacheAds.set(i, adTask);

                // 记录替换事件
                AdEventUtil.trackReplaceAdEvent("rewarded", existingAd.getAdUnitId(), adTask.getAdUnitId(),
                        existingAd.getRevenue(), adTask.getRevenue(), mTag, mExploredCacheModel, mCacheAdSize);

                Logger2.logDebugWithTag("MaxRewardedAdHelper", "Replaced ad in explore mode: " + adTask.getAdUnitId());

                // 对列表进行排序
                sortCacheAds(cacheAds);
                return;
            }
        }

        // 如果没有重复的广告，则添加新广告
        addAd2Cache(adTask, cacheAds);
    }


    @Override
    public boolean isReady() {
        // isReady changes state: it first moves this placement's registered tasks into the cache,
        // then destroys and drops every invalid one.
        List<AdTask> tasks = AdTaskRegistry.getInstance().getTasks("rewarded", getPlacementName());
        if (tasks != null && !tasks.isEmpty()) {
            for (AdTask adTask : tasks) {
                if (adTask instanceof RewardedAdTask) {
                    cacheAdInternal((RewardedAdTask) adTask);
                }
            }
        }

        if (cacheAds.isEmpty()) {
            return false;
        }


        boolean hasAvailableAd = false;
        List<RewardedAdTask> expiredAds = new ArrayList<>();
        List<String> expiredAdUnitIds = new ArrayList<>();

        // 单次遍历处理所有逻辑
        for (RewardedAdTask ad : cacheAds) {
            if (ad.isValid()) {
                hasAvailableAd = true;
            } else {
                // 记录过期广告信息
                expiredAdUnitIds.add(ad.getAdUnitId());
                ad.destroy();
                expiredAds.add(ad);
            }
        }

        // 移除已销毁的广告
        if (!expiredAds.isEmpty()) {
            // Removed after the loop in one call, so a single delete event lists all expired unit
            // ids and the count left.
            cacheAds.removeAll(expiredAds);
            AdEventUtil.trackDeleteExpireAdEvent("rewarded", expiredAdUnitIds.toString(), placement, mTag, cacheAds.size(), expiredAds.size());
        }

        return hasAvailableAd;
    }

    @Override
    public void showAd() {
        showAd(null);
    }

    @Override
    public void showAd(String placement) {
        // Checks run in order: show restriction, readiness, memory limit; each failure stops the
        // show, and only the readiness failure also notifies clientInvokingShowAd.
        if (AdRestrictManager.getInstance().isRestrictedForShow("rewarded")) {
            Logger2.logDebugWithTag("MaxRewardedAdHelper", "show ad Restrict " + adUnitId);
            callShowRestrict();
            return;
        }
        if (!isReady()) {
            reportFailure(placement, "Ad Not Ready");
            clientInvokingShowAd(placement, "Ad Not Ready");
            return;
        }

        if (OxRemoteConfigHelper.isMemoryLimitReached("rewarded")) {
            AdEventUtil.trackAdMemoryLimitedEvent("rewarded", adUnitId, placement, mTag);
            reportFailure(placement, "Memory limit reached");
            return;
        }

        if (!cacheAds.isEmpty()) {
            Logger2.logDebug("show start" + ",cacheAds size is " + cacheAds.size());
            clientInvokingShowAd(placement, null);
            // Takes the head of the cache, so the shown ad leaves cacheAds and is tracked as
            // currentAd until destroyAd.
            currentAd = cacheAds.remove(0);
            adUnitId = currentAd.getAdUnitId();
            currentAd.setShowTag(mTag);
            mCreativeId = currentAd.getCreativeId();
            mNetworkName = currentAd.getNetworkName();
            // Parent showAd runs before the task is shown, with unit id, creative id and network
            // name already copied from currentAd.
            super.showAd(placement);
            Logger2.logDebug("show end" + ",cacheAds size is " + cacheAds.size() + ", Revenue ==" + (currentAd.getMaxAd() != null ? currentAd.getMaxAd().getRevenue() : currentAd.getRevenue()) + ", AdUnitId " + currentAd.getAdUnitId());
            currentAd.show(placement);
        } else {
            adUnitId = "";
            clientInvokingShowAd(placement, "ad is null");
        }
    }

    public final void reportFailure(String pa, String msg) {
        if (mInternalAdListener != null) {
            // Before any show there is no current ad, so only unit id, message and placement are
            // sent, with nulls and -1.
            if (currentAd == null) {
                mInternalAdListener.onAdDisplayFailed(adUnitId, msg, pa, null, null, null, -1, null, getDuration(mRequestTimestamp));
                return;
            }
            MaxAd maxAd = currentAd.getMaxAd();
            String creativeId = "";
            int networkResponses = 0;
            String networkName = "";
            String waterfallName = "";
            // Without a MaxAd, empty strings and 0 responses are sent; with one, a missing
            // waterfall gives a null name and -1.
            if (maxAd != null) {
                MaxAdWaterfallInfo waterfallInfo = maxAd.getWaterfall();
                waterfallName = waterfallInfo != null ? waterfallInfo.getName() : null;
                networkResponses = waterfallInfo != null ? waterfallInfo.getNetworkResponses().size() : -1;
                networkName = maxAd.getNetworkName();
                creativeId = maxAd.getCreativeId();
            }
            mInternalAdListener.onAdDisplayFailed(adUnitId, msg, pa, null, networkName, waterfallName, networkResponses, creativeId, getDuration(mRequestTimestamp));
        }
    }

    @Override
    public void destroyAd() {
        // Clearing currentAd after destroying it makes a later reportFailure take its no-ad path.
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
        // Clears only this helper's pending callbacks on the shared main handler. Cached ads are not
        // destroyed here.
        HandlerThreads.shared().getMainHandler().removeCallbacksAndMessages(this);
        super.destroyAd();
    }

    @Override
    public void callAdLoadSuccess() {
        if (!cacheAds.isEmpty()) {
            // Re-announces a load through the head cached task; nothing is sent when the cache is
            // empty.
            RewardedAdTask rewardedAdTask = cacheAds.get(0);
            rewardedAdTask.onLoadSuccess();
        }
    }

    @Override
    public void setExtraParametersForMax(String key, String value) {
        // Applies the value to cached tasks now and stores it in the map that createTasks hands to
        // tasks built later.
        if (!cacheAds.isEmpty()) {
            for (RewardedAdTask task : cacheAds) {
                task.setExtraParameter(key, value);
            }
        }
        mMaxExtraParameterMap.put(key, value);
    }
}
