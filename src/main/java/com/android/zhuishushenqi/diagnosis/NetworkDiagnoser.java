/*
 * Runs a network diagnosis as concurrent RxJava streams and posts growing JSON snapshots of one
 * shared NetworkDiagnosisBean to the event bus. startDiagnosis builds a fresh bean and then starts
 * three streams: a public IP lookup, a DNS server read, and a merged stream of host probes
 * covering three backend hosts plus the hosts derived from domainJson. Each mapper stage writes
 * into the bean and serialises it while holding the singleton's lock. Static helpers read the DNS
 * servers from the platform, run the system ping command and parse its output, and resolve a host
 * to its first IPv4 address. diagnosisBean is null until startDiagnosis has run, so the mappers
 * depend on that call coming first.
 */
package com.android.zhuishushenqi.diagnosis;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import com.android.zhuishushenqi.diagnosis.model.ProbeResult;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.api.DistributeBookRelativeHostManager;
import com.sollalix.zhuishushenqi.api.client.ApiClient;
import com.sollalix.zhuishushenqi.api.HttpDnsHelper;
import com.sollalix.zhuishushenqi.model.networkdiagnosis.InternationalIPBean;
import com.sollalix.zhuishushenqi.model.networkdiagnosis.NetworkDiagnosisBean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

@NBSInstrumented
public class NetworkDiagnoser {
    /**
     * The result being built up. It is replaced on every startDiagnosis call, and the package's
     * mappers change it only inside synchronized(getInstance()).
     */
    NetworkDiagnosisBean diagnosisBean;
    /**
     * Shared serializer that the mappers read to turn diagnosisBean into each posted snapshot.
     */
    Gson gson = new Gson();
    /**
     * Collects the subscriptions of the current run; a new one is made on every startDiagnosis
     * call.
     */
    private CompositeDisposable disposables;
    private static NetworkDiagnoser instance;

    private NetworkDiagnoser() {
    }

    /**
     * Lazy creation with a second null check under the class lock, so two racing callers do not
     * each build an instance. The mappers synchronise on the returned object, so they all share
     * one lock.
     */
    public static NetworkDiagnoser getInstance() {
        if (instance == null) {
            synchronized (NetworkDiagnoser.class) {
                if (instance == null) {
                    instance = new NetworkDiagnoser();
                }
            }
        }
        return instance;
    }

    /**
     * Results arrive on the main thread in no fixed order. Each posted string is the whole bean as
     * it stood when that stage ran.
     */
    public void startDiagnosis(Context context, String domainJson) {
        diagnosisBean = new NetworkDiagnosisBean();
        disposables = new CompositeDisposable();
        // IP lookup stream. A failed request is turned into a bean carrying the error text, so
        // IpInfoMapper still runs and PingResultConsumer still posts.
        Disposable ipInfoDisposable = buildRetrofit(new ConnectionTimingListener(), ApiService.toBackend("http://ip-api.com"))
                .create(IpLookupApi.class)
                .fetchIpInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .onErrorReturn(new IpInfoErrorMapper(this))
                .map(new IpInfoMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PingResultConsumer(this), new ErrorLogConsumer(this));
        disposables.add(ipInfoDisposable);

        // DNS stream. The blocking platform queries run on an io thread, and only the finished
        // JSON reaches the main thread.
        DnsInfoEmitter dnsEmitter = new DnsInfoEmitter(this, context);
        BackpressureStrategy bufferStrategy = BackpressureStrategy.BUFFER;
        Flowable<String> dnsFlowable = Flowable.create(dnsEmitter, bufferStrategy);
        Disposable dnsDisposable = dnsFlowable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new DnsJsonMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DomainResultConsumer(this));
        disposables.add(dnsDisposable);

        // api probe. Its own ConnectionTimingListener goes to both the client and the mappers, so
        // the timing they read belongs to this request alone.
        ConnectionTimingListener apiListener = new ConnectionTimingListener();
        String apiUrl = ApiService.toBackend(ApiService.getApiHost());
        String apiHost = Uri.parse(apiUrl).getHost();
        NetworkDiagnosisBean.AddressInfoBean apiAddress = new NetworkDiagnosisBean.AddressInfoBean();
        apiAddress.setHost(apiHost);
        apiAddress.setKey("api");
        Retrofit apiRetrofit = buildRetrofit(apiListener, apiUrl);
        // Runs synchronously before any subscription, so the httpdns fields are already set when
        // the stream's results are read.
        resolveHttpDns(apiAddress, apiRetrofit.baseUrl().url());
        Flowable<NetworkDiagnosisBean.AddressInfoBean> apiSpeedFlowable = apiRetrofit
                .create(ApiHealthApi.class)
                .fetchApiStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new AddressSpeedMapper(this, apiAddress, apiListener))
                .onErrorReturn(new ApiErrorMapper(this, apiAddress, apiListener));
        Flowable<String> apiIpFlowable = resolveHostIp(apiHost);
        // zip pairs the probe result with the resolved IPv4 string and emits once both sources
        // have emitted.
        Flowable<NetworkDiagnosisBean.AddressInfoBean> apiFlowable = Flowable.zip(apiSpeedFlowable, apiIpFlowable, new IpAssigner(this));

        // Chapter host follows the same pattern with its own listener, mappers and combiner.
        ConnectionTimingListener chapterListener = new ConnectionTimingListener();
        String chapterUrl = ApiService.toBackend(ApiClient.getInstance().getChapterUrl());
        String chapterHost = Uri.parse(chapterUrl).getHost();
        NetworkDiagnosisBean.AddressInfoBean chapterAddress = new NetworkDiagnosisBean.AddressInfoBean();
        chapterAddress.setKey("chapter");
        chapterAddress.setHost(chapterHost);
        Retrofit chapterRetrofit = buildRetrofit(chapterListener, chapterUrl);
        resolveHttpDns(chapterAddress, chapterRetrofit.baseUrl().url());
        Flowable<NetworkDiagnosisBean.AddressInfoBean> chapterFlowable = chapterRetrofit
                .create(ChapterApiHealthApi.class)
                .fetchChapterApiStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new HostPingSuccessMapper(this, chapterAddress, chapterListener, chapterHost))
                .onErrorReturn(new PingErrorMapper(this, chapterAddress));
        Flowable<String> chapterIpFlowable = resolveHostIp(chapterHost);
        Flowable<NetworkDiagnosisBean.AddressInfoBean> chapterAddressFlowable = Flowable.zip(chapterFlowable, chapterIpFlowable, new AddressIpCombiner(this));

        // Book host is probed at /online rather than /healthz.
        ConnectionTimingListener bookListener = new ConnectionTimingListener();
        String bookUrl = ApiService.toBackend(DistributeBookRelativeHostManager.getCurrentHost());
        String bookHost = Uri.parse(bookUrl).getHost();
        NetworkDiagnosisBean.AddressInfoBean bookAddress = new NetworkDiagnosisBean.AddressInfoBean();
        bookAddress.setKey("bookApi");
        bookAddress.setHost(bookHost);
        Retrofit bookRetrofit = buildRetrofit(bookListener, bookUrl);
        resolveHttpDns(bookAddress, bookRetrofit.baseUrl().url());
        Flowable<NetworkDiagnosisBean.AddressInfoBean> bookFlowable = bookRetrofit
                .create(BookApiHealthApi.class)
                .fetchBookApiStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new HostPingSuccessAltMapper(this, bookAddress, bookListener, bookHost))
                .onErrorReturn(new PingErrorFallbackMapper(this, bookAddress));
        Flowable<String> bookIpFlowable = resolveHostIp(bookHost);
        Flowable<NetworkDiagnosisBean.AddressInfoBean> bookAddressFlowable = Flowable.zip(bookFlowable, bookIpFlowable, new AddressIpCombinerAlt(this));

        // Hosts from domainJson. onErrorResumeNext(empty) ends this source quietly on error
        // instead of failing the merged stream.
        Flowable<NetworkDiagnosisBean.AddressInfoBean> publicNetworkFlowable = Flowable.create(new PublicNetworkJsonSource(this, domainJson), bufferStrategy)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new DomainPingFlatMapper(this))
                .onErrorResumeNext(Flowable.empty());

        // Results of the four sources interleave as they finish. Each result is appended to the
        // bean and posted as a full snapshot.
        Flowable<NetworkDiagnosisBean.AddressInfoBean> merged = Flowable.merge(apiFlowable, chapterAddressFlowable, bookAddressFlowable, publicNetworkFlowable);
        Disposable mergedDispose = merged.observeOn(Schedulers.io())
                .map(new AddressInfoAppender(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultPostConsumer(this));
        disposables.add(mergedDispose);
    }

    /**
     * Timeouts of 10 s for connect, read and write. The given listener is attached to this client
     * only, which is why each probe creates its own listener.
     */
    private Retrofit buildRetrofit(okhttp3.EventListener listener, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();
        OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
        builder1.connectTimeout(10L, TimeUnit.SECONDS);
        builder1.readTimeout(10L, TimeUnit.SECONDS);
        builder1.writeTimeout(10L, TimeUnit.SECONDS);
        builder1.eventListener(listener);
        builder.client(NBSOkHttp3Instrumentation.builderInit(builder1));
        builder.baseUrl(baseUrl);
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        return builder.build();
    }

    /**
     * On API 21 and later it gathers the IPv4 DNS servers of every network whose type matches the
     * active one, joined by "|". The result is an empty string when none are found, and null on
     * older APIs without a WifiManager.
     */
    static String getDnsServers2(NetworkDiagnoser diagnoser, Context context) {
        String dns = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StringBuilder dnsServers = new StringBuilder();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            final Network[] allNetworks = connectivityManager.getAllNetworks();
            for (Network network : allNetworks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                // When there is no active network, no network matches and the result stays empty.
                if (networkInfo != null && activeInfo != null && networkInfo.getType() == activeInfo.getType()) {
                    LinkProperties lp = connectivityManager.getLinkProperties(network);
                    for (InetAddress element : lp.getDnsServers()) {
                        if (element instanceof Inet4Address) {
                            dnsServers.append(element.getHostAddress());
                            dnsServers.append("|");
                        }
                    }
                }
            }
            // Drops the trailing separator, so "a|b|" becomes "a|b"; an empty builder is left
            // unchanged.
            if (dnsServers.length() > 0) {
                dnsServers = new StringBuilder(dnsServers.substring(0, dnsServers.length() - 1));
            }
            dns = dnsServers.toString();
        } else {
            // Before API 21 it reads the Wi-Fi DHCP info, and only the "dns" entry is returned.
            final HashMap<String, String> map = new HashMap<>();
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            if (wifi != null) {
                DhcpInfo d = wifi.getDhcpInfo();
                map.put("dns", diagnoser.intToIp(d.dns1) + "|" + diagnoser.intToIp(d.dns2));
                map.put("wifi-gateway", diagnoser.intToIp(d.gateway));
                map.put("ip", diagnoser.intToIp(d.ipAddress));
                map.put("wifi-netmask", diagnoser.intToIp(d.netmask));
                map.put("wifi-leaseTime", String.valueOf(d.leaseDuration));
                map.put("wifi-dhcpServer", diagnoser.intToIp(d.serverAddress));
                dns = map.get("dns");
            }
        }
        return dns;
    }

    /**
     * Pings the host 5 times with a 30 s deadline and averages the reply times found in the
     * output. The first replying address becomes the IP, and ping's exit status becomes the
     * response code. On an IOException or interruption the bean keeps only its key.
     */
    static NetworkDiagnosisBean.AddressInfoBean pingAddress(NetworkDiagnoser diagnoser, String key1, String host) {
        NetworkDiagnosisBean.AddressInfoBean address = new NetworkDiagnosisBean.AddressInfoBean();
        address.setKey(key1);
        String currentIp = null;
        BufferedReader inReader = null;
        Process process = null;
        try {
            // String.valueOf turns a null host into the literal "null".
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "5", "-w", "30", String.valueOf(host)});
            if (process == null) {
                address.setResponseCode("process is null");
                return address;
            }
            inReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Example: replies of 12.4 and 20.0 ms give sum 32.4 and count 2, so the average is
            // 16.2, which is truncated to "16ms". With no matching lines, 0.0/0 is NaN, which
            // casts to 0, giving "0ms".
            double sum = 0.0d;
            int count = 0;
            while (true) {
                String result = inReader.readLine();
                if (result == null) {
                    break;
                }
                ProbeResult probeResult = diagnoser.parsePingLine(result);
                if (probeResult != null) {
                    count++;
                    sum += probeResult.getSpeed();
                    // The first replying address is reported as the host's IP
                    if (currentIp == null) {
                        currentIp = probeResult.getIp();
                    }
                }
            }
            double avgRtt = sum / ((double) count);
            address.setIp(currentIp);
            address.setSpeed(((int) avgRtt) + "ms");
            // waitFor is called after all output has been read, so it returns the finished exit
            // status.
            address.setResponseCode(process.waitFor() + "");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the process is destroyed and the reader closed even after an
            // exception.
            if (process != null) {
                process.destroy();
            }
            if (inReader != null) {
                try {
                    inReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return address;
    }

    /**
     * Treats the lowest byte as the first octet, the way DhcpInfo packs addresses; for example
     * 0x0100A8C0 becomes 192.168.0.1.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >>> 8) & 0xFF) + "." + ((i >>> 16) & 0xFF) + "." + (i >>> 24 & 0xFF);
    }

    /**
     * Returns null for lines without a reply, such as the header and the summary. A time that does
     * not parse as a number is printed and also gives null.
     */
    private ProbeResult parsePingLine(String line) {
        try {
            Matcher matcher = Pattern.compile("from (.*):.*time=(.*) ms").matcher(line);
            if (matcher.find()) {
                ProbeResult probeResult = new ProbeResult();
                probeResult.setIp(matcher.group(1));
                probeResult.setSpeed(Double.parseDouble(matcher.group(2)));
                return probeResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A leading "/" in a Retrofit path resolves against the host root, so any path in the base URL
     * is dropped.
     */
    public interface ApiHealthApi {
        @retrofit2.http.GET("/healthz")
        Flowable<ResponseBody> fetchApiStatus();
    }

    public interface ChapterApiHealthApi {
        @retrofit2.http.GET("/healthz")
        Flowable<ResponseBody> fetchChapterApiStatus();
    }

    public interface BookApiHealthApi {
        @retrofit2.http.GET("/online")
        Flowable<ResponseBody> fetchBookApiStatus();
    }

    /**
     * The JSON response is mapped into InternationalIPBean by the Gson converter added in
     * buildRetrofit.
     */
    public interface IpLookupApi {
        @retrofit2.http.GET("/json")
        Flowable<InternationalIPBean> fetchIpInfo();
    }

    /**
     * A null resolution marks the bean with one marker value and an empty IP. Otherwise it stores
     * the other marker and the host of the resolved URL.
     */
    private void resolveHttpDns(NetworkDiagnosisBean.AddressInfoBean addressInfoBean, URL url) {
        URL url1 = HttpDnsHelper.Resolver.resolve(url);
        if (url1 == null) {
            addressInfoBean.setHttpdns("否");
            addressInfoBean.setHttpdnsIP("");
            return;
        }
        addressInfoBean.setHttpdns("是");
        addressInfoBean.setHttpdnsIP(url1.getHost());
    }

    /**
     * Emits exactly one string: the first IPv4 address of the host, or a text message when there
     * is none. The lookup runs on an io thread.
     */
    public Flowable<String> resolveHostIp(final String host) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            public void subscribe(FlowableEmitter<String> flowableEmitter) throws Exception {
                InetAddress[] inetAddresses = InetAddress.getAllByName(host);
                if (inetAddresses == null || inetAddresses.length == 0) {
                    flowableEmitter.onNext("Parsed Ip Address Array Is Empty");
                    return;
                }
                InetAddress[] addresses = inetAddresses;
                int length = addresses.length;
                int index = 0;
                while (index < length) {
                    InetAddress inetAddress = addresses[index];
                    // Skips null and non-IPv4 entries, so a list holding an IPv6 address followed
                    // by an IPv4 address yields the IPv4 one.
                    if (inetAddress == null || !(inetAddress instanceof Inet4Address) || inetAddress.getHostAddress() == null) {
                        index++;
                    } else {
                        flowableEmitter.onNext(inetAddress.getHostAddress());
                        return;
                    }
                }
                // Reached when every entry was skipped, for example when the host has only IPv6
                // addresses.
                flowableEmitter.onNext("Parsed Ip Address Is Null");
            }

        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        // A failed lookup, for example an unknown host, emits its message instead
                        // of an error, so the zip still gets a value.
                        return throwable.getMessage();
                    }
                });
    }
}
