/*
 * Runs submitted tasks on one shared static ThreadPoolExecutor with 5 core threads, at most 100
 * threads and a queue holding 10 waiting tasks; the private constructor leaves execute as the only
 * entry point.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHelper {
    private ThreadPoolHelper(){}

    //初始化一个ThreadPoolExecutor所需参数
    //corePoolSize指定线程池中的线程数量   maximumPoolSize：指定了线程池中的最大线程数量   keepAliveTime： 当前线程数量超过corePoolSize时，多余的空闲线程的存活时间
    private static int corePoolSize=5;
    private static int maximumPoolSize=100;
    /**
     * The executor reads this in seconds, so idle non-core threads survive 10000 seconds.
     */
    private static int keepAliveTime=10000;

    //阻塞队列
    private static BlockingQueue<Runnable> workQueue=new ArrayBlockingQueue<Runnable>(10);

    //threadFactory ：线程工厂
    private static ThreadFactory threadFactory=new ThreadFactory(){
        // Numbers threads from 0 in creation order; being atomic keeps numbers unique if workers
        // are created concurrently.
        private final AtomicInteger threadCounter = new AtomicInteger();
        @Override
        public Thread newThread(Runnable runnable) {
            // 新建线程的逻辑
            return new Thread(runnable, "myThreadPool thread:" + threadCounter.getAndIncrement());
        }
    };

    //实例化线程池，定义上述参数
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize,maximumPoolSize,keepAliveTime, TimeUnit.SECONDS,workQueue,threadFactory);


    /**
     * Core threads fill first, then the queue up to 10 tasks, then extra threads up to 100; beyond
     * that the default policy throws RejectedExecutionException.
     */
    public static void execute(Runnable command){
        executor.execute(command);

    }

}
