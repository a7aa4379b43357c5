/*
 * Samples WebRTC statistics from a peer connection on a fixed timer and turns them into a weighted
 * call quality score that is passed to a consumer. startStatisticsCollection schedules a task
 * every four seconds; each tick splits the stats into outbound, inbound and remote inbound
 * reports, updates running byte averages, and tracks one video outbound and one video remote
 * inbound report by id. When both tracked reports are found again on a later tick,
 * calculateCallScore runs on a single worker thread and combines resolution, NACK, PLI, round trip
 * and variance sub-scores. The resolution and variance parts rely on per-camera lists of supported
 * formats built in the constructor, and on per-camera caches of the most recently sent
 * resolutions, which a camera change clears.
 */
package com.torririx.oce;

import android.util.Pair;

import com.torririx.ore.Logger;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.PeerConnection;
import org.webrtc.RTCStats;

/**
 * Registered as a CameraChangedObserver so that switching cameras empties the recent-resolution
 * caches; otherwise the variance score would mix resolutions from two cameras whose format lists
 * differ.
 */
public class StatisticsManager implements CameraChangedObserver
{
    private static final String TAG = "StatisticsManager";
    /**
     * Timer period. Fifteen samples at this period make the one-minute window used by
     * evaluateAverageCalculation.
     */
    private static final long STATS_TIMER_DELAY_MS = 4000;

    private Timer qualityTimer;
    /**
     * Set to true inside the timer task, on the timer thread, and read and reset in the
     * synchronized start and stop methods.
     */
    private boolean qualityTaskRunning = false;
    private TimerTask qualityTask = null;
    private Consumer<Double> scoreConsumer;
    /**
     * The video report picked on an earlier tick. Later ticks match reports against it only by id,
     * so its member values are not used after it is picked.
     */
    private RTCStats lastOutboundReport = null;
    private RTCStats lastRemoteInboundReport = null;
    private OCECameraManager cameraManager;
    /**
     * Supported formats kept in ascending order of area, cut off after the target format. The
     * position of a format in this list is its resolution rank.
     */
    private List<CameraEnumerationAndroid.CaptureFormat> frontCameraSupportedFormats;
    private List<CameraEnumerationAndroid.CaptureFormat> backCameraSupportedFormats;
    /**
     * At most four (width, height) pairs, oldest first, for the resolutions recently sent with
     * this camera.
     */
    private List<Pair<Integer, Integer>> frontCameraLatestCaptureFormats;
    private List<Pair<Integer, Integer>> backCameraLatestCaptureFormats;
    /**
     * A single worker thread, so score calculations run one at a time and in submission order,
     * away from the stats callback.
     */
    private ExecutorService statsExecutorThread;
    /**
     * Previous cumulative byte totals. They stay null until the first tick, which tells
     * calculateBandwidthForStats that there is no earlier value to subtract.
     */
    private BigInteger lastTotalBytesSent;
    private BigInteger lastTotalInboundBytesReceived;
    /**
     * Per-tick entries waiting to be averaged. Each list is cleared once it reaches fifteen
     * entries.
     */
    private List<BigInteger> bytesCalculation;
    private List<BigInteger> inboundBytesCalculation;


    /**
     * The format lists are filled right away, so the camera manager must already report its camera
     * IDs, its target formats and its enumerator when this constructor runs.
     */
    public StatisticsManager(OCECameraManager cameraManager, Consumer<Double> scoreConsumer)
    {
        this.frontCameraSupportedFormats = new ArrayList<>();
        this.backCameraSupportedFormats = new ArrayList<>();
        this.frontCameraLatestCaptureFormats = new ArrayList<>();
        this.backCameraLatestCaptureFormats = new ArrayList<>();
        this.bytesCalculation = new ArrayList<>();
        this.inboundBytesCalculation = new ArrayList<>();
        this.statsExecutorThread = Executors.newSingleThreadExecutor();
        this.lastTotalBytesSent = null;
        this.lastTotalInboundBytesReceived = null;

        this.cameraManager = cameraManager;
        this.scoreConsumer = scoreConsumer;

        // If the enumerator returns null for a camera, that camera's list stays the empty list
        // created above.
        fillSupportedFormatMaps();
    }


    private void fillSupportedFormatMaps()
    {
        fillSupportedFormatMap(OCECameraManager.CameraPosition.front,
                cameraManager.getMainFrontCameraID(),
                cameraManager.getFrontTargetCaptureFormat());
        fillSupportedFormatMap(OCECameraManager.CameraPosition.back,
                cameraManager.getMainBackCameraID(),
                cameraManager.getBackTargetCaptureFormat());
    }


    /**
     * Sorts the enumerator's list in place, then keeps the formats from the smallest up to and
     * including the first one equal to the target. If no format equals the target, the whole
     * sorted list is kept.
     */
    private void fillSupportedFormatMap(OCECameraManager.CameraPosition cameraPosition, String cameraID, CameraEnumerationAndroid.CaptureFormat targetFormat)
    {
        List<CameraEnumerationAndroid.CaptureFormat> supportedFormats = cameraManager.getCameraEnumerator().getSupportedFormats(cameraID);

        if (supportedFormats != null)
        {
            //Sort the list by resolution (width * height).
            supportedFormats.sort((formatA, formatB) ->
            {
                int areaA = formatA.height * formatA.width;
                int areaB = formatB.height * formatB.width;

                // Both branches give 0 when the areas match, so the sort orders by area alone, and
                // List.sort is stable, so formats with the same area keep their relative order.
                if (areaA == areaB && formatA.framerate.max == formatB.framerate.max)
                {
                    return 0;
                }
                else
                {
                    return areaA - areaB;
                }
            });

            List<CameraEnumerationAndroid.CaptureFormat> finalSupportedFormatsList = new ArrayList<>();

            //Keep the formats up to and including the target format
            for (int i = 0; i < supportedFormats.size(); i++)
            {
                finalSupportedFormatsList.add(supportedFormats.get(i));
                if (supportedFormats.get(i).equals(targetFormat))
                {
                    break;
                }
            }

            if (cameraPosition == OCECameraManager.CameraPosition.front)
            {
                frontCameraSupportedFormats = finalSupportedFormatsList;
            }
            else
            {
                backCameraSupportedFormats = finalSupportedFormatsList;
            }
        }
        else
        {
            Logger.getInstance().e(TAG, "Expected a list of formats for the camera: " + cameraID + " but found null.");
        }
    }


    private void calculateBandwidth(List<RTCStats> currentOutboundReports, List<RTCStats> currentInboundReports)
    {
        // Each call reads the previous total inside calculateBandwidthForStats before the result
        // replaces it here, so the delta is always taken against the prior tick.
        lastTotalBytesSent = calculateBandwidthForStats(currentOutboundReports, true);

        lastTotalInboundBytesReceived = calculateBandwidthForStats(currentInboundReports, false);
    }


    /**
     * Adds up the byte counters of every audio and video report in the list. The first call queues
     * the raw total; later calls queue the difference from the previous total and may trigger the
     * average. Example: a previous total of 1,000,000 and a current total of 1,400,000 queue
     * 400,000.
     */
    private BigInteger calculateBandwidthForStats(List<RTCStats> currentOutboundReports, boolean outbound)
    {
        BigInteger totalBytes = BigInteger.ZERO;
        String propertyToSearch = outbound ? "bytesSent" : "bytesReceived";
        String averageQuery = outbound ? "sent_bytes_per_second" : "received_bytes_per_second";
        BigInteger lastTotalByteValue = outbound ? lastTotalBytesSent : lastTotalInboundBytesReceived;
        List<BigInteger> currentBytesCalculatorQueue = outbound ? bytesCalculation : inboundBytesCalculation;

        for (RTCStats report : currentOutboundReports)
        {
            if (report.getMembers().containsKey(propertyToSearch))
            {
                if ("video".equals(report.getMembers().get("kind")) || "audio".equals(report.getMembers().get("kind")))
                {
                    final Object bytesSent = report.getMembers().get(propertyToSearch);
                    // Only BigInteger values are added; a counter of any other type is skipped and
                    // does not affect the total.
                    if (bytesSent instanceof BigInteger)
                    {
                        totalBytes = totalBytes.add((BigInteger) bytesSent);
                        Logger.getInstance().v("STATS", "Current track type: " + report.getMembers().get("kind") + (outbound ? " sent: " : " received: ") + bytesSent + " bytes");
                    }
                }
            }
        }

        if (lastTotalByteValue == null)
        {
            currentBytesCalculatorQueue.add(totalBytes);
        }
        else
        {
            currentBytesCalculatorQueue.add(totalBytes.subtract(lastTotalByteValue));
            evaluateAverageCalculation(averageQuery, currentBytesCalculatorQueue);
        }

        return totalBytes;
    }


    /**
     * Does nothing until the queue holds exactly fifteen entries. Null entries add nothing, but
     * they still count toward the divisor.
     */
    private void evaluateAverageCalculation(String query, List<BigInteger> currentQueue)
    {
        //One minute of samples at the stats timer period
        if (currentQueue.size() == 15)
        {
            BigInteger sum = BigInteger.ZERO;

            for (BigInteger entry : currentQueue)
            {
                if (entry != null)
                {
                    sum = sum.add(entry);
                }
            }

            // Integer division, so any remainder is dropped. Example: a sum of 6,000,007 over 15
            // entries gives 400,000.
            BigInteger averageBytes = sum.divide(BigInteger.valueOf(currentQueue.size()));

            Map<String, Object> info = new HashMap<>();
            info.put(query, averageBytes);

            Logger.getInstance().i("STATS", "Average " + query + " after a minute: " + averageBytes, info);

            // Clearing the queue starts a new fifteen-entry window, so averages are logged once
            // per window and windows do not overlap.
            currentQueue.clear();
        }
    }


    /**
     * Cancels any timer left by an earlier call, so only one timer at a time feeds the tracked
     * reports. A null connection still schedules the timer, but each tick then does nothing.
     */
    public synchronized void startStatisticsCollection(PeerConnection forConnection)
    {
        if (qualityTimer != null)
        {
            qualityTimer.cancel();
            qualityTaskRunning = false;
        }

        qualityTimer = new Timer("Connection-Stats");

        qualityTask = new TimerTask()
        {
            @Override
            public void run()
            {
                qualityTaskRunning = true;

                if (forConnection != null)
                {
                    // getStats delivers its result to this callback, so all tracking and scoring
                    // below runs once per report that arrives, not at the moment the timer fires.
                    forConnection.getStats(report ->
                    {
                        // The same stats map is filtered three times by type, once for each of the
                        // three report lists.
                        List<RTCStats> currentOutboundReports = report.getStatsMap().values().stream().filter(
                                statistic -> "outbound-rtp".equalsIgnoreCase(statistic.getType())
                        ).collect(Collectors.toList());

                        List<RTCStats> currentInboundReports = report.getStatsMap().values().stream().filter(
                                statistic -> "inbound-rtp".equalsIgnoreCase(statistic.getType())
                        ).collect(Collectors.toList());

                        List<RTCStats> currentRemoteInboundReports = report.getStatsMap().values().stream().filter(
                                statistic -> "remote-inbound-rtp".equalsIgnoreCase(statistic.getType())
                        ).collect(Collectors.toList());

                        // Bandwidth figures are updated on every tick, whether or not a score is
                        // produced.
                        calculateBandwidth(currentOutboundReports, currentInboundReports);

                        Optional<RTCStats> instantOutboundReport = Optional.empty();
                        Optional<RTCStats> instantRemoteInboundReport = Optional.empty();

                        // On the first tick, and after a reset, a video report is only remembered
                        // and no score is produced. A score therefore needs at least two ticks in
                        // which the same id is present.
                        if (lastOutboundReport == null)
                        {
                            lastOutboundReport = currentOutboundReports.stream().filter(
                                    outboundStat -> "video".equalsIgnoreCase(String.valueOf(outboundStat.getMembers().get("kind")))
                            ).findFirst().orElse(null);
                        }
                        else
                        {
                            // When the remembered id has gone, the reset makes the next tick pick
                            // a new report. That tick also produces no score, so a change of
                            // stream id costs two score-less ticks.
                            instantOutboundReport = currentOutboundReports.stream().filter(
                                    outboundStat -> outboundStat.getId().equals(lastOutboundReport.getId())
                            ).findFirst();
                            if (!instantOutboundReport.isPresent())
                            {
                                lastOutboundReport = null;
                            }
                        }

                        // Remote inbound tracking follows the same pick, then match by id, then
                        // reset cycle as the outbound tracking above.
                        if (lastRemoteInboundReport == null)
                        {
                            lastRemoteInboundReport = currentRemoteInboundReports.stream().filter(
                                    outboundStat -> "video".equalsIgnoreCase(String.valueOf(outboundStat.getMembers().get("kind")))
                            ).findFirst().orElse(null);
                        }
                        else
                        {
                            instantRemoteInboundReport = currentRemoteInboundReports.stream().filter(
                                    inboundStat -> inboundStat.getId().equals(lastRemoteInboundReport.getId())
                            ).findFirst();
                            if (!instantRemoteInboundReport.isPresent())
                            {
                                lastRemoteInboundReport = null;
                            }
                        }

                        // A score is computed only when both the outbound and remote inbound
                        // reports that were tracked earlier are still present by id. When an id is
                        // no longer found, the remembered report is reset and picked again later.
                        if (instantOutboundReport.isPresent() && instantRemoteInboundReport.isPresent())
                        {
                            calculateCallScore(instantOutboundReport.get(), instantRemoteInboundReport.get());
                        }
                    });
                }
            }
        };

        // qualityTaskRunning becomes true only once the task runs, not when it is scheduled. A
        // timer from an earlier call is cancelled above before the new one is created.
        if (!qualityTaskRunning)
        {
            Logger.getInstance().v(TAG, "Statistics manager started.");
            // A delay of 0 runs the first tick at once. At a fixed rate, ticks that were delayed
            // run closer together to catch up.
            qualityTimer.scheduleAtFixedRate(qualityTask, 0, STATS_TIMER_DELAY_MS);
        }
    }


    /**
     * Computes the score on the worker thread. The weights add up to 1.0. Example: resolution 75,
     * NACK 100, PLI 100, round trip 50 and variance 100 give 52.5 + 5 + 5 + 5 + 10 = 77.5.
     */
    private void calculateCallScore(RTCStats instantOutboundReport, RTCStats instantRemoteInboundReport)
    {
        statsExecutorThread.execute(() ->
        {
            Logger.getInstance().v(TAG, "Outbound stats: " + instantOutboundReport + " remote inbound stats: " + instantRemoteInboundReport);

            // The cache is updated before scoring, so the variance score already includes the
            // resolution being scored now.
            updateFormatsCache(instantOutboundReport);

            final double CAPTURE_RESOLUTION_PERCENTAGE = 0.7;
            final double CAPTURE_RESOLUTION_NACK_COUNTER = 0.05;
            final double CAPTURE_RESOLUTION_PLI_COUNTER = 0.05;
            final double CAPTURE_RESOLUTION_ROUND_TRIP_TIME = 0.1;
            final double CAPTURE_RESOLUTION_VARIANCE = 0.1;

            double resolutionScore = 0;
            double roundTripScore = 0;
            double nackScore = 0;
            double pliScore = 0;
            double varianceScore = 0;
            // The sub-scores are computed in order, and a missing statistic stops the sequence.
            // Scores computed before the exception keep their values, the rest stay 0, and a score
            // is still delivered. Example: a missing nackCount keeps the resolution and round trip
            // scores but counts NACK, PLI and variance as 0.
            try
            {
                resolutionScore = calculateResolutionScore(instantOutboundReport);
                Logger.getInstance().v(TAG, "Calculated resolution score: " + resolutionScore);

                roundTripScore = calculateRoundTripScore(instantRemoteInboundReport);
                Logger.getInstance().v(TAG, "Calculated round trip score: " + roundTripScore);

                nackScore = calculateNackScore(instantOutboundReport);
                Logger.getInstance().v(TAG, "Calculated nack score: " + nackScore);

                pliScore = calculatePliScore(instantOutboundReport);
                Logger.getInstance().v(TAG, "Calculated pli score: " + pliScore);

                varianceScore = calculateVarianceScore();
                Logger.getInstance().v(TAG, "Calculated variance score: " + varianceScore);
            }
            catch (StatisticNotFoundException e)
            {
                Logger.getInstance().e(TAG, "Statistic not found exception: " + e.getMessage());
            }

            final double callScore = resolutionScore * CAPTURE_RESOLUTION_PERCENTAGE
                    + nackScore * CAPTURE_RESOLUTION_NACK_COUNTER
                    + pliScore * CAPTURE_RESOLUTION_PLI_COUNTER
                    + roundTripScore * CAPTURE_RESOLUTION_ROUND_TRIP_TIME
                    + varianceScore * CAPTURE_RESOLUTION_VARIANCE;

            Logger.getInstance().i(TAG, "Call score is: " + callScore);

            if (scoreConsumer != null)
            {
                scoreConsumer.accept(callScore);
            }
        });
    }


    /**
     * Acts only once a tick has set qualityTaskRunning. A call made before the first tick runs
     * leaves the timer scheduled.
     */
    protected synchronized void stopGeneratingScoreReports()
    {
        if (qualityTaskRunning)
        {
            Logger.getInstance().v(TAG, "Statistics manager stopped. No new reports will be generated");
            qualityTimer.cancel();
            qualityTaskRunning = false;
        }
    }


    /**
     * Bands, in seconds: below 0.15 gives 100, [0.15, 0.18) gives 75, [0.18, 0.2) gives 50, [0.2,
     * 0.5) gives 25, and anything else gives 0. Example: 0.19 gives 50. The value is parsed from
     * its string form, so any numeric member type works.
     */
    private int calculateRoundTripScore(RTCStats instantRemoteInboundReport) throws StatisticNotFoundException
    {
        if (!instantRemoteInboundReport.getMembers().containsKey("roundTripTime") || instantRemoteInboundReport.getMembers().get("roundTripTime") == null)
        {
            throw new StatisticNotFoundException("Round trip time not found. Complete remote inbound stats: " + instantRemoteInboundReport);
        }

        double currentRoundTripTime = Double.parseDouble(instantRemoteInboundReport.getMembers().get("roundTripTime").toString());

        Logger.getInstance().v(TAG, "Current round trip time is: " + currentRoundTripTime);

        if (currentRoundTripTime < 0.15)
        {
            return 100;
        }
        else if (isBetween(currentRoundTripTime, 0.15, 0.18))
        {
            return 75;
        }
        else if (isBetween(currentRoundTripTime, 0.18, 0.2))
        {
            return 50;
        }
        else if (isBetween(currentRoundTripTime, 0.2, 0.5))
        {
            return 25;
        }

        return 0;
    }


    /**
     * Uses the reported count as it stands, not a change since the last tick. Bands: below 10
     * gives 100, [10, 14) gives 66, [14, 18) gives 33, and 18 or more gives 0.
     */
    private int calculatePliScore(RTCStats instantOutboundReport) throws StatisticNotFoundException
    {
        if (!instantOutboundReport.getMembers().containsKey("pliCount") || instantOutboundReport.getMembers().get("pliCount") == null)
        {
            throw new StatisticNotFoundException("Picture loss indication not found. Complete outbound stats: " + instantOutboundReport);
        }

        int currentPictureLossIndication = Integer.parseInt(instantOutboundReport.getMembers().get("pliCount").toString());

        Logger.getInstance().v(TAG, "Current picture loss indication is: " + currentPictureLossIndication);

        if (currentPictureLossIndication < 10)
        {
            return 100;
        }
        else if (isBetween(currentPictureLossIndication, 10, 14))
        {
            return 66;
        }
        else if (isBetween(currentPictureLossIndication, 14, 18))
        {
            return 33;
        }

        return 0;
    }


    /**
     * Same scheme as the PLI score with wider bands: below 10 gives 100, [10, 300) gives 66, [300,
     * 700) gives 33, and 700 or more gives 0. Example: 250 NACKs give 66.
     */
    private int calculateNackScore(RTCStats instantOutboundReport) throws StatisticNotFoundException
    {
        if (!instantOutboundReport.getMembers().containsKey("nackCount") || instantOutboundReport.getMembers().get("nackCount") == null)
        {
            throw new StatisticNotFoundException("Negative acknowledge not found. Complete outbound stats: " + instantOutboundReport);
        }

        int currentNackCount = Integer.parseInt(instantOutboundReport.getMembers().get("nackCount").toString());

        Logger.getInstance().v(TAG, "Current negative acknowledge count is: " + currentNackCount);

        if (currentNackCount < 10)
        {
            return 100;
        }
        else if (isBetween(currentNackCount, 10, 300))
        {
            return 66;
        }
        else if (isBetween(currentNackCount, 300, 700))
        {
            return 33;
        }

        return 0;
    }


    /**
     * Maps the sent resolution to its rank in the current camera's retained format list and scales
     * that rank to the range 0 to 100.
     */
    private double calculateResolutionScore(RTCStats instantOutboundReport) throws StatisticNotFoundException
    {
        double supportedResolutions;
        double deltaPercentage;

        //Get the resolutions supported by the current camera
        if (cameraManager.getCurrentCameraPosition() == OCECameraManager.CameraPosition.front)
        {
            supportedResolutions = (double) frontCameraSupportedFormats.size();
        }
        else
        {
            supportedResolutions = (double) backCameraSupportedFormats.size();
        }

        // One step of the 0..100 scale per list position, so the first retained format scores 0
        // and the last scores 100. Example: 5 retained formats give 25 per step. With none the step
        // is 0; a single retained format is the target and scores 100.
        deltaPercentage = supportedResolutions > 1 ? 100 / (supportedResolutions - 1) : 0;

        final int instantResolutionPosition;

        int currentResolutionHeight;
        int currentResolutionWidth;

        if (!instantOutboundReport.getMembers().containsKey("frameHeight") || instantOutboundReport.getMembers().get("frameHeight") == null)
        {
            throw new StatisticNotFoundException("Current stream resolution height not found. Complete outbound stats: " + instantOutboundReport);
        }

        currentResolutionHeight = Integer.parseInt(instantOutboundReport.getMembers().get("frameHeight").toString());

        if (!instantOutboundReport.getMembers().containsKey("frameWidth") || instantOutboundReport.getMembers().get("frameWidth") == null)
        {
            throw new StatisticNotFoundException("Current stream resolution width not found. Complete outbound stats: " + instantOutboundReport);
        }

        currentResolutionWidth = Integer.parseInt(instantOutboundReport.getMembers().get("frameWidth").toString());

        // The cardinality is 1-based, so subtracting 1 gives the list index. A resolution with no
        // exact match takes the index of the nearest format. Example: 1280x720 at cardinality 3 of
        // 5 retained formats gives index 2 and a score of 25 * 2 = 50.
        instantResolutionPosition = getCardinalityOfCaptureFormat(currentResolutionHeight, currentResolutionWidth) - 1;

        // With one retained format the score is 100 whatever is sent. With none, the step is 0 and
        // the score is 0.
        final double resScore = supportedResolutions == 1 ? 100 : deltaPercentage * instantResolutionPosition;

        Logger.getInstance().v(TAG, "Calculating resolution score: instant resolution position: " + instantResolutionPosition + " delta percentage: " + deltaPercentage + " resScore= " + resScore);

        return resScore;
    }


    /**
     * Scores how steady the recent resolution ranks are, as 100 - 100 * sd / (avg * sqrt(n - 1)).
     * Fewer than two cache entries give 100. Example: ranks 2 and 4 give avg 3 and sd about 1.414,
     * so the score is about 52.9; equal ranks give 100.
     */
    private double calculateVarianceScore()
    {
        double varianceScore = 100;
        List<Pair<Integer, Integer>> formatList;

        if (cameraManager.getCurrentCameraPosition() == OCECameraManager.CameraPosition.front)
        {
            formatList = frontCameraLatestCaptureFormats;
        }
        else
        {
            formatList = backCameraLatestCaptureFormats;
        }

        if (formatList.size() > 1)
        {
            Logger.getInstance().v(TAG, "Current camera cache entries: " + formatList);

            // Pairs hold (width, height), so they are swapped here to match the (height, width)
            // parameter order.
            final int sum = formatList.stream().mapToInt(pair -> getCardinalityOfCaptureFormat(pair.second, pair.first)).sum();

            final double avg = ((double) sum / formatList.size());

            // The average rank is at least 1, so the divisor is never zero here, and the two-entry
            // guard above keeps sqrt(n - 1) from being zero.
            final double variance = -100 / (avg * Math.sqrt(formatList.size() - 1)) * calculateStandardDeviation() + 100;

            varianceScore = variance > 100 ? 100 : variance;
        }

        return varianceScore;
    }


    /**
     * Synchronized on the same monitor as onCameraChanged, so the worker thread cannot append
     * while a camera change clears the caches. Nothing is recorded if either dimension is missing.
     */
    private synchronized void updateFormatsCache(RTCStats instantOutboundReport)
    {
        //Append the current resolution to the cache of the current camera
        int currentResolutionHeight;
        int currentResolutionWidth;

        if (instantOutboundReport.getMembers().containsKey("frameHeight") && instantOutboundReport.getMembers().get("frameHeight") != null)
        {
            currentResolutionHeight = Integer.parseInt(instantOutboundReport.getMembers().get("frameHeight").toString());
        }
        else
        {
            return;
        }

        if (instantOutboundReport.getMembers().containsKey("frameWidth") && instantOutboundReport.getMembers().get("frameWidth") != null)
        {
            currentResolutionWidth = Integer.parseInt(instantOutboundReport.getMembers().get("frameWidth").toString());
        }
        else
        {
            return;
        }

        switch (cameraManager.getCurrentCameraPosition())
        {
            case front:
                // Dropping the oldest entry before adding the new one caps the cache at four
                // entries.
                if (frontCameraLatestCaptureFormats.size() >= 4)
                {
                    frontCameraLatestCaptureFormats.remove(0);
                }

                frontCameraLatestCaptureFormats.add(new Pair<>(currentResolutionWidth, currentResolutionHeight));
                break;

            case back:
                if (backCameraLatestCaptureFormats.size() >= 4)
                {
                    backCameraLatestCaptureFormats.remove(0);
                }

                backCameraLatestCaptureFormats.add(new Pair<>(currentResolutionWidth, currentResolutionHeight));
                break;
        }
    }


    /**
     * Returns the 1-based position of the first retained format whose size matches exactly. If
     * none matches, or the list is empty, it falls back to the nearest-format search.
     */
    private int getCardinalityOfCaptureFormat(int resolutionHeight, int resolutionWidth)
    {
        cameraManager.getCurrentCameraTargetFormat();
        List<CameraEnumerationAndroid.CaptureFormat> supportedCameraFormats;

        if (cameraManager.getCurrentCameraPosition() == OCECameraManager.CameraPosition.front)
        {
            supportedCameraFormats = frontCameraSupportedFormats;
        }
        else
        {
            supportedCameraFormats = backCameraSupportedFormats;
        }

        if (supportedCameraFormats != null && supportedCameraFormats.size() > 0)
        {
            int positionInList = 0;

            for (CameraEnumerationAndroid.CaptureFormat supportedFormat : supportedCameraFormats)
            {
                positionInList++;
                if (supportedFormat.height == resolutionHeight && supportedFormat.width == resolutionWidth)
                {
                    return positionInList;
                }
            }
        }

        return getNearestCardinalityOfCaptureFormat(resolutionHeight, resolutionWidth);
    }


    /**
     * Finds the nearest format by the sum of the absolute width and height differences. Because
     * the comparison is strict, a tie keeps the earlier, smaller format. Example: for 960x540
     * against 640x480 and 1280x720, the distances are 380 and 500, so the result is 1. An empty
     * list gives 1.
     */
    private int getNearestCardinalityOfCaptureFormat(int resolutionHeight, int resolutionWidth)
    {
        List<CameraEnumerationAndroid.CaptureFormat> supportedCameraFormats;
        int nearestCardinality = 1;

        if (cameraManager.getCurrentCameraPosition() == OCECameraManager.CameraPosition.front)
        {
            supportedCameraFormats = frontCameraSupportedFormats;
        }
        else
        {
            supportedCameraFormats = backCameraSupportedFormats;
        }

        if (supportedCameraFormats != null && supportedCameraFormats.size() > 0)
        {
            int positionInList = 0;
            int nearestDistance = Integer.MAX_VALUE;

            for (CameraEnumerationAndroid.CaptureFormat supportedFormat : supportedCameraFormats)
            {
                positionInList++;

                int currentDistance = Math.abs(resolutionWidth - supportedFormat.width) + Math.abs(resolutionHeight - supportedFormat.height);

                if (currentDistance < nearestDistance)
                {
                    nearestDistance = currentDistance;
                    nearestCardinality = positionInList;
                }
            }
        }

        return nearestCardinality;
    }


    /**
     * Sample standard deviation of the cached ranks, divided by n - 1. Its only caller checks that
     * the cache has more than one entry, so the divisor is at least 1 there.
     */
    private double calculateStandardDeviation()
    {
        List<Integer> cardinalities = new ArrayList<>();
        List<Double> subtractions = new ArrayList<>();
        List<Pair<Integer, Integer>> cacheToUse;

        if (cameraManager.getCurrentCameraPosition() == OCECameraManager.CameraPosition.front)
        {
            cacheToUse = frontCameraLatestCaptureFormats;
        }
        else
        {
            cacheToUse = backCameraLatestCaptureFormats;
        }

        if (cacheToUse != null)
        {
            for (Pair<Integer, Integer> cachedFormat : cacheToUse)
            {
                cardinalities.add(getCardinalityOfCaptureFormat(cachedFormat.second, cachedFormat.first));
            }
        }

        final double avg = ((double) cardinalities.stream().reduce(0, Integer::sum) / cardinalities.size());

        for (int i = 0; i < cardinalities.size(); i++)
        {
            subtractions.add(Math.pow(cardinalities.get(i) - avg, 2));
        }

        // Despite the name, this is the sum of squared deviations; the square root is taken only
        // in the return statement.
        final double sd = subtractions.stream().reduce(0.0, Double::sum);

        return Math.sqrt(sd / (cardinalities.size() - 1));
    }


    @Override
    public synchronized void onCameraChanged()
    {
        // Both caches are emptied, so the variance score returns 100 until the new camera has sent
        // at least two resolutions.
        backCameraLatestCaptureFormats.clear();
        frontCameraLatestCaptureFormats.clear();
    }


    /**
     * Half-open interval [lower, upper). Example: 0.18 is not between 0.15 and 0.18, so it falls
     * into the next band.
     */
    private boolean isBetween(double x, double lower, double upper)
    {
        return lower <= x && x < upper;
    }


    /**
     * Integer overload with the same half-open rule, used for the PLI and NACK count bands.
     */
    private boolean isBetween(int x, int lower, int upper)
    {
        return lower <= x && x < upper;
    }
}
