/*
 * Holds a fixed list of six AdEcpmLoader tasks, built once by the private constructor of a
 * holder-based singleton, and hands each task to BackgroundExecutor. start runs every task's
 * prepare, while loadAds runs every task's fetchEcpm against the caller's AdLoader. In both paths
 * the result string is passed, with the task's ad type, to DeviceActivator.recordResult. Methods
 * time themselves with System.currentTimeMillis and print the elapsed milliseconds plus a decoded
 * suffix only when that exceeds a large fixed constant.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.deviceActivate.DeviceActivator;

import java.util.ArrayList;
import java.util.List;

public class AdTaskManager implements AdTaskRunner{

    /**
     * Filled only in the constructor; start and loadAds walk it in insertion order when submitting
     * work.
     */
    private final List<AdEcpmLoader> tasks = new ArrayList<>();

    /**
     * 开始执行任务
     */
    private void runTask(AdEcpmLoader task){
        long startTime = System.currentTimeMillis();
        // The timing around this call covers only the synchronous part of prepare; onResult has
        // separate timing around its own recordResult call.
        task.prepare(new AdEcpmLoader.Callback2() {
            @Override
            public void onResult(String s) {
                long callbackStartTime = System.currentTimeMillis();
                DeviceActivator.getInstance().recordResult(task.getAdType(),s);
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1700735449738L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449739L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Same flow as runTask, but it calls fetchEcpm with the caller's AdLoader instead of prepare.
     */
    private void runTaskWithLoader(AdEcpmLoader task, AdLoader adLoader){
        long startTime = System.currentTimeMillis();
        task.fetchEcpm(adLoader, new AdEcpmLoader.Callback2() {
            @Override
            public void onResult(String s) {
                long callbackStartTime = System.currentTimeMillis();
                DeviceActivator.getInstance().recordResult(task.getAdType(),s);
                long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                if (callbackElapsed > 1700735449738L) {
                    System.out.println(callbackElapsed + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449739L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public static AdTaskManager getInstance(){
        long startTime = System.currentTimeMillis();
        // Reading the holder field triggers InstanceHolder's class initialization on first access,
        // which the JVM performs once, so the constructor runs once.
        AdTaskManager instance = InstanceHolder.instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449739L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        return instance;
    }

    @Override
    public void loadAds(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // A null loader submits no work and returns after the timing check.
        if(adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1700735449739L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            return;
        }
        for(AdEcpmLoader task : tasks){
            // Each task is submitted separately, so loadAds returns without waiting for any
            // fetchEcpm; the lambda captures the loop's task and adLoader.
            BackgroundExecutor.executeInBackground(()->{
                runTaskWithLoader(task, adLoader);
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449739L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    @Override
    public void start() {
        long startTime = System.currentTimeMillis();
        for(AdEcpmLoader task : tasks){
            BackgroundExecutor.executeInBackground(()->{
                runTask(task);
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1700735449739L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    private AdTaskManager(){

        // AdRevenueStats is shared through its own getInstance, while the other five loaders are
        // new instances created for this manager.
        tasks.add(AdRevenueStats.getInstance());
        tasks.add(new EcpmRecorder());
        tasks.add(new EcpmLoaderType5());
        tasks.add(new EcpmLoaderType46());
        tasks.add(new PositionCounter());
        tasks.add(new AdCountLimiter());
    }

    private static class InstanceHolder{
        private static final AdTaskManager instance = new AdTaskManager();
    }
}
