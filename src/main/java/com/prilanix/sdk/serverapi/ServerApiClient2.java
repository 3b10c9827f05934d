/*
 * Implements the server API over OkHttp: login and logout, plus creating, reading, updating and
 * deleting campaigns, variation groups and response points, listing files and exporting visit
 * data. Each call joins baseUrl with a fixed path, serializes any body with the shared converter,
 * and adds the SDK header. It then passes the single request through a chain of per-call RxJava
 * stages and blocks on the io scheduler until it gets one result or null. The calls share baseUrl,
 * converter, logLevel, logger and the OkHttp client. The nested helpers let an interceptor edit a
 * request, log requests, turn OkHttp responses into Retrofit responses and wrap an OkHttp call as
 * an Observable.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.httpclient.config.OkHttpClientProvider;
import com.prilanix.sdk.serverapi.httpclient.config.AuthTokenInterceptor;
import com.prilanix.sdk.serverapi.httpclient.config.UnauthorizedErrorHandler;
import com.prilanix.sdk.serverapi.models.ServerCampaign;
import com.prilanix.sdk.serverapi.models.ServerResponsePoint;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;
import com.prilanix.sdk.serverapi.models.testcreation.AssignedResponsePoints;
import com.prilanix.sdk.serverapi.models.testcreation.LoginRequest;
import com.prilanix.sdk.serverapi.models.testcreation.NewCampaign;
import com.prilanix.sdk.serverapi.models.testcreation.NewResponsePoint;
import com.prilanix.sdk.serverapi.models.testcreation.NewVariationGroup;
import com.prilanix.sdk.serverapi.responses.BaseResponse;
import com.prilanix.sdk.serverapi.responses.CreateCampaignResponse;
import com.prilanix.sdk.serverapi.responses.testcreation.EditableCampaigns;
import com.prilanix.sdk.serverapi.responses.testcreation.EditableResponsePoints;
import com.prilanix.sdk.serverapi.responses.testcreation.EditableVariationGroups;
import com.prilanix.sdk.serverapi.responses.testcreation.FileListResponse;
import com.prilanix.sdk.serverapi.responses.testcreation.LoginResponse;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter.LogLevel;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.converter.Converter;
import retrofit.converter.LoganSquareConverter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class ServerApiClient2 extends ServerApi {

  /**
   * Prefix joined to every relative path. A null value is replaced with an empty string on the
   * first call and keeps that value afterwards. It must be an absolute http or https URL, because
   * HttpUrl.parse returns null for anything else and the following newBuilder call would then
   * throw.
   */
  String baseUrl;
  /**
   * Serializes request bodies and is also handed to each ParseBody stage. The constructor
   * guarantees it is non-null.
   */
  Converter converter;

  /**
   * Passes null for every setting, so every constructor default applies and baseUrl stays null
   * until the first call sets it to an empty string.
   */
  public ServerApiClient2() {
    this(null, null, null, null, null, null, null, null, null, null);
  }

  /**
   * Stores each argument as given, then replaces a null converter, logLevel, errorHandler or
   * client with a default. The headers, staticHeaders, profiler, cache and requestInterceptor
   * arguments are kept exactly as passed, including null.
   */
  public ServerApiClient2(String baseUrl, Converter converter,
      RequestInterceptor requestInterceptor,
      ErrorHandler errorHandler, String[] headers, String[] staticHeaders,
      LogLevel logLevel, Object profiler, Cache cache, OkHttpClient client) {
    this.baseUrl = baseUrl;
    this.converter = converter;
    this.requestInterceptor = requestInterceptor;
    this.errorHandler = errorHandler;
    this.headers = headers;
    this.staticHeaders = staticHeaders;
    this.logLevel = logLevel;
    this.profiler = profiler;
    this.cache = cache;
    this.client = client;

    if (this.converter == null) {
      // The converter is built here so that every call method can rely on a non-null converter for
      // toBody.
      try {
        this.converter = new LoganSquareConverter();
      } catch (Exception ex) {
        // Rethrows unchecked so the constructor does not have to declare the failure of building
        // the default converter.
        throw new RuntimeException(ex);
      }
    }

    // logRequest compares logLevel by ordinal without a null check, so it must never stay null.
    // FULL makes request bodies appear in the log.
    if (this.logLevel == null) {
      this.logLevel = LogLevel.FULL;
    }

    if (this.errorHandler == null) {
      this.errorHandler = new UnauthorizedErrorHandler();
    }
    // Without a supplied client, the provider builds the one that every call in this class uses.
    if (this.client == null) {
      this.client = new OkHttpClientProvider().get();
    }
    // httpClient and client refer to the same instance, so configuring either one affects both.
    this.httpClient = this.client;
  }

  /**
   * Field initializers run before the constructor body. The constructor then assigns its argument
   * here, so passing null replaces NONE with null.
   */
  RequestInterceptor requestInterceptor = RequestInterceptor.NONE;
  ErrorHandler errorHandler;
  String[] headers;
  String[] staticHeaders;
  LogLevel logLevel;
  Object profiler;
  Cache cache;
  OkHttpClient client;
  /**
   * Holds the same instance as client once the constructor finishes.
   */
  OkHttpClient httpClient;

  Map<Class<? extends RequestInterceptor>, RequestInterceptor> interceptors =
      new HashMap<Class<? extends RequestInterceptor>, RequestInterceptor>();

  /**
   * Created during field initialization with a reference to this client. Every line that
   * logRequest writes goes through it.
   */
  Logger2 logger = new ClientLogger(this);

  // Every call below builds its request, then runs it through the same
  // pipeline: log, execute, cache the raw response, then check and parse it.

  @Override
  public LoginResponse login(LoginRequest request) {
    // POSTs the serialized LoginRequest to /api/token. Unlike the other calls, no
    // AuthTokenInterceptor stage runs, so the request carries only the headers added in this
    // method.
    Converter bodyConverter = converter;
    // This writes the field, not a local, so the empty string persists for later calls. With an
    // empty base the path is not absolute, and the URL cannot be parsed.
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/token";
    // Every path in this class starts with "/api", so the absolute-URL check always falls through
    // to baseUrl plus path. For example, a base plus "/api/token" gives the full token URL.
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    // Captured once, so the error and logging stages report the same URL that was built here.
    String urlString = url.toString();
    TypedOutput body;
    String bodyString;
    // Serialization runs eagerly on the caller's thread. A failure surfaces as a RuntimeException
    // before any network activity.
    try {
      body = bodyConverter.toBody(request);
      bodyString = bodyToString(body);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    // The media type comes from the converter's own mime type, so the Content-Type header follows
    // whatever the converter produces.
    builder.post(RequestBody.create(MediaType.parse(body.mimeType()), bodyString));
    // Every request in this class carries this header.
    builder.addHeader("SDK", "1.0");
    // just emits exactly one request, so each later stage sees at most one item. This is what
    // singleOrDefault needs, since it fails on more than one.
    Observable observable = Observable.just(builder.build());
    // Printed to standard output on every call, regardless of logLevel.
    System.out.println("retrofit: login");
    // The map stages transform the request, and flatMap swaps it for the observable of its
    // response. onErrorResumeNext replaces a failure with the observable the NetworkError stage
    // returns. cache() replays the outcome to later subscribers instead of running the chain
    // again.
    Observable responses = observable.map(new LogoutLogRequest(this, bodyString))
        .flatMap(new LoginExecute(this))
        .doOnNext(new LoginAfterCall(this))
        .onErrorResumeNext(new LogoutNetworkError(this, urlString))
        .cache();
    // Each filter can drop the item. An unsuccessful response, or a parse that yields null,
    // therefore leaves no item, and the call returns null.
    Observable results = responses.map(new LoginLogResponse(this, urlString))
        .filter(new LoginIsSuccessful(this))
        .map(new LoginParseBody(this, bodyConverter, urlString))
        .filter(new LoginNotNull(this));
    responses.map(new LoginToResponse(this));
    // subscribeOn moves the work to an io thread, while toBlocking makes the caller wait for it.
    // An error that gets past HandleError is rethrown to the caller, and a parsed value of another
    // type fails the cast.
    return (LoginResponse) results.onErrorResumeNext(new LoginHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * Sends DELETE to the same /api/token path that login POSTs to, with no body. null is passed as
   * the logged body string.
   */
  @Override
  public BaseResponse logout() {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/token";
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    // Switches the method from the builder's default GET to DELETE.
    builder.delete();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: logout");
    // A fresh interceptor is created per call, so no interceptor state is shared between calls in
    // this class.
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new GetCampaignsIntercept(this, interceptor))
        .map(new LogoutLogRequest(this, null))
        .flatMap(new LogoutExecute(this))
        .doOnNext(new LogoutAfterCall(this))
        .onErrorResumeNext(new LogoutNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new LogoutLogResponse(this, urlString))
        .filter(new LogoutIsSuccessful(this))
        .map(new LogoutParseBody(this, bodyConverter, urlString))
        .filter(new LogoutNotNull(this));
    responses.map(new LogoutToResponse(this));
    return (BaseResponse) results.onErrorResumeNext(new LogoutHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * GET with no body. siteId is concatenated unescaped, so siteId "s1" gives
   * "/api/site/s1/campaigns".
   */
  @Override
  public EditableCampaigns getCampaigns(String siteId) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/campaigns";
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: getCampaigns");
    // Authenticated calls add the intercept stage ahead of logging, so the logged request is the
    // one already edited by the interceptor.
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new GetCampaignsIntercept(this, interceptor))
        .map(new GetCampaignsLogRequest(this, null))
        .flatMap(new GetCampaignsExecute(this))
        .doOnNext(new GetCampaignsAfterCall(this))
        .onErrorResumeNext(new GetCampaignsNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new GetCampaignsLogResponse(this, urlString))
        .filter(new GetCampaignsIsSuccessful(this))
        .map(new GetCampaignsParseBody(this, bodyConverter, urlString))
        .filter(new GetCampaignsNotNull(this));
    responses.map(new GetCampaignsToResponse(this));
    return (EditableCampaigns) results.onErrorResumeNext(new GetCampaignsHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * POSTs a NewCampaign to the singular "/campaign" path under the site. Listing uses the plural
   * "/campaigns" path instead.
   */
  @Override
  public CreateCampaignResponse createCampaign(String siteId, NewCampaign campaign) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    // siteId "s1" gives "/api/site/s1/campaign". A null siteId would be inserted as the text
    // "null".
    String path = "/api/site/" + siteId + "/campaign";
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    TypedOutput body;
    String bodyString;
    try {
      body = bodyConverter.toBody(campaign);
      bodyString = bodyToString(body);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    builder.post(RequestBody.create(MediaType.parse(body.mimeType()), bodyString));
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: createCampaign");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new CreateCampaignIntercept(this, interceptor))
        .map(new CreateCampaignLogRequest(this, bodyString))
        .flatMap(new CreateCampaignExecute(this))
        .doOnNext(new CreateCampaignAfterCall(this))
        .onErrorResumeNext(new CreateCampaignNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new CreateCampaignLogResponse(this, urlString))
        .filter(new CreateCampaignIsSuccessful(this))
        .map(new CreateCampaignParseBody(this, bodyConverter, urlString))
        .filter(new CreateCampaignNotNull(this));
    responses.map(new CreateCampaignToResponse(this));
    return (CreateCampaignResponse) results.onErrorResumeNext(new CreateCampaignHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * GET for one campaign. The long id is appended in decimal, so siteId "s1" and campaignId 7 give
   * "/api/site/s1/campaign/7".
   */
  @Override
  public ServerCampaign getCampaign(String siteId, long campaignId) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/campaign/" + campaignId;
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: getCampaign");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new GetCampaignIntercept(this, interceptor))
        .map(new GetCampaignLogRequest(this, null))
        .flatMap(new GetCampaignExecute(this))
        .doOnNext(new GetCampaignAfterCall(this))
        .onErrorResumeNext(new GetCampaignNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new GetCampaignLogResponse(this, urlString))
        .filter(new GetCampaignIsSuccessful(this))
        .map(new GetCampaignParseBody(this, bodyConverter, urlString))
        .filter(new GetCampaignNotNull(this));
    responses.map(new GetCampaignToResponse(this));
    return (ServerCampaign) results.onErrorResumeNext(new GetCampaignHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * PUTs the whole ServerCampaign to the same path that getCampaign reads, so the body replaces
   * what the server holds for that id.
   */
  @Override
  public ServerCampaign updateCampaign(String siteId, long campaignId, ServerCampaign campaign) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/campaign/" + campaignId;
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    TypedOutput body;
    String bodyString;
    try {
      body = bodyConverter.toBody(campaign);
      bodyString = bodyToString(body);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    // put sets both the method and the body in one step.
    builder.put(RequestBody.create(MediaType.parse(body.mimeType()), bodyString));
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: updateCampaign");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new UpdateCampaignIntercept(this, interceptor))
        .map(new UpdateCampaignLogRequest(this, bodyString))
        .flatMap(new UpdateCampaignExecute(this))
        .doOnNext(new UpdateCampaignAfterCall(this))
        .onErrorResumeNext(new UpdateCampaignNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new UpdateCampaignLogResponse(this, urlString))
        .filter(new UpdateCampaignIsSuccessful(this))
        .map(new UpdateCampaignParseBody(this, bodyConverter, urlString))
        .filter(new UpdateCampaignNotNull(this));
    responses.map(new UpdateCampaignToResponse(this));
    return (ServerCampaign) results.onErrorResumeNext(new UpdateCampaignHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * DELETE on the same campaign path as the get and update calls, with no body and no logged body
   * string.
   */
  @Override
  public BaseResponse deleteCampaign(String siteId, long campaignId) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/campaign/" + campaignId;
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    builder.delete();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: deleteCampaign");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new DeleteCampaignIntercept(this, interceptor))
        .map(new DeleteCampaignLogRequest(this, null))
        .flatMap(new DeleteCampaignExecute(this))
        .doOnNext(new DeleteCampaignAfterCall(this))
        .onErrorResumeNext(new DeleteCampaignNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new DeleteCampaignLogResponse(this, urlString))
        .filter(new DeleteCampaignIsSuccessful(this))
        .map(new DeleteCampaignParseBody(this, bodyConverter, urlString))
        .filter(new DeleteCampaignNotNull(this));
    responses.map(new DeleteCampaignToResponse(this));
    return (BaseResponse) results.onErrorResumeNext(new DeleteCampaignHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * GET of every variation group under a campaign. siteId "s1" and campaignId 7 give
   * "/api/site/s1/campaign/7/variationgroups".
   */
  @Override
  public EditableVariationGroups getVariationGroups(String siteId, long campaignId) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/campaign/" + campaignId + "/variationgroups";
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: getVariationGroups");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new GetVariationGroupsIntercept(this, interceptor))
        .map(new GetVariationGroupsLogRequest(this, null))
        .flatMap(new GetVariationGroupsExecute(this))
        .doOnNext(new GetVariationGroupsAfterCall(this))
        .onErrorResumeNext(new GetVariationGroupsNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new GetVariationGroupsLogResponse(this, urlString))
        .filter(new GetVariationGroupsIsSuccessful(this))
        .map(new GetVariationGroupsParseBody(this, bodyConverter, urlString))
        .filter(new GetVariationGroupsNotNull(this));
    responses.map(new GetVariationGroupsToResponse(this));
    return (EditableVariationGroups) results.onErrorResumeNext(new GetVariationGroupsHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * POSTs a NewVariationGroup to the singular "/variationgroup" path under the campaign.
   */
  @Override
  public ServerVariationGroup createVariationGroup(String siteId, long campaignId, NewVariationGroup group) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/campaign/" + campaignId + "/variationgroup";
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    TypedOutput body;
    String bodyString;
    try {
      body = bodyConverter.toBody(group);
      bodyString = bodyToString(body);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    builder.post(RequestBody.create(MediaType.parse(body.mimeType()), bodyString));
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: createVariationGroup");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new CreateVariationGroupIntercept(this, interceptor))
        .map(new CreateVariationGroupLogRequest(this, bodyString))
        .flatMap(new CreateVariationGroupExecute(this))
        .doOnNext(new CreateVariationGroupAfterCall(this))
        .onErrorResumeNext(new CreateVariationGroupNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new CreateVariationGroupLogResponse(this, urlString))
        .filter(new CreateVariationGroupIsSuccessful(this))
        .map(new CreateVariationGroupParseBody(this, bodyConverter, urlString))
        .filter(new CreateVariationGroupNotNull(this));
    responses.map(new CreateVariationGroupToResponse(this));
    return (ServerVariationGroup) results.onErrorResumeNext(new CreateVariationGroupHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * GET for one variation group, addressed by three ids.
   */
  @Override
  public ServerVariationGroup getVariationGroup(String siteId, long campaignId, long variationGroupId) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    // siteId "s1", campaignId 7 and variationGroupId 3 give
    // "/api/site/s1/campaign/7/variationgroup/3".
    String path = "/api/site/" + siteId + "/campaign/" + campaignId + "/variationgroup/" + variationGroupId;
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: getVariationGroup");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new GetVariationGroupsIntercept(this, interceptor))
        .map(new GetVariationGroupLogRequest(this, null))
        .flatMap(new GetVariationGroupExecute(this))
        .doOnNext(new GetVariationGroupAfterCall(this))
        .onErrorResumeNext(new GetVariationGroupNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new GetVariationGroupLogResponse(this, urlString))
        .filter(new GetVariationGroupIsSuccessful(this))
        .map(new GetVariationGroupParseBody(this, bodyConverter, urlString))
        .filter(new GetVariationGroupNotNull(this));
    responses.map(new GetVariationGroupToResponse(this));
    return (ServerVariationGroup) results.onErrorResumeNext(new GetVariationGroupHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * PUTs the full ServerVariationGroup to the same path that getVariationGroup reads.
   */
  @Override
  public ServerVariationGroup updateVariationGroup(String siteId, long campaignId, long variationGroupId,
      ServerVariationGroup group) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/campaign/" + campaignId + "/variationgroup/" + variationGroupId;
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    TypedOutput body;
    String bodyString;
    try {
      body = bodyConverter.toBody(group);
      bodyString = bodyToString(body);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    builder.put(RequestBody.create(MediaType.parse(body.mimeType()), bodyString));
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: updateVariationGroup");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new UpdateVariationGroupIntercept(this, interceptor))
        .map(new UpdateVariationGroupLogRequest(this, bodyString))
        .flatMap(new UpdateVariationGroupExecute(this))
        .doOnNext(new UpdateVariationGroupAfterCall(this))
        .onErrorResumeNext(new UpdateVariationGroupNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new UpdateVariationGroupLogResponse(this, urlString))
        .filter(new UpdateVariationGroupIsSuccessful(this))
        .map(new UpdateVariationGroupParseBody(this, bodyConverter, urlString))
        .filter(new UpdateVariationGroupNotNull(this));
    responses.map(new UpdateVariationGroupToResponse(this));
    return (ServerVariationGroup) results.onErrorResumeNext(new UpdateVariationGroupHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * DELETE on the variation-group path built from all three ids, with no body.
   */
  @Override
  public BaseResponse deleteVariationGroup(String siteId, long campaignId, long variationGroupId) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/campaign/" + campaignId + "/variationgroup/" + variationGroupId;
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    builder.delete();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: deleteVariationGroup");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new DeleteVariationGroupIntercept(this, interceptor))
        .map(new DeleteVariationGroupLogRequest(this, null))
        .flatMap(new DeleteVariationGroupExecute(this))
        .doOnNext(new DeleteVariationGroupAfterCall(this))
        .onErrorResumeNext(new DeleteVariationGroupNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new DeleteVariationGroupLogResponse(this, urlString))
        .filter(new DeleteVariationGroupIsSuccessful(this))
        .map(new DeleteVariationGroupParseBody(this, bodyConverter, urlString))
        .filter(new DeleteVariationGroupNotNull(this));
    responses.map(new DeleteVariationGroupToResponse(this));
    return (BaseResponse) results.onErrorResumeNext(new DeleteVariationGroupHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * GET of a campaign's response points at
   * "/api/site/<siteId>/campaign/<campaignId>/responsepoints".
   */
  @Override
  public EditableResponsePoints getResponsePoints(String siteId, long campaignId) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/campaign/" + campaignId + "/responsepoints";
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: getResponsePoints");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new GetResponsePointsIntercept(this, interceptor))
        .map(new GetResponsePointsLogRequest(this, null))
        .flatMap(new GetResponsePointsExecute(this))
        .doOnNext(new GetResponsePointsAfterCall(this))
        .onErrorResumeNext(new GetResponsePointsNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new GetResponsePointsLogResponse(this, urlString))
        .filter(new GetResponsePointsIsSuccessful(this))
        .map(new GetResponsePointsParseBody(this, bodyConverter, urlString))
        .filter(new GetResponsePointsNotNull(this));
    responses.map(new GetResponsePointsToResponse(this));
    return (EditableResponsePoints) results.onErrorResumeNext(new GetResponsePointsHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * Response points are created under the site, not under a campaign. siteId "s1" gives
   * "/api/site/s1/responsepoint".
   */
  @Override
  public ServerResponsePoint createResponsePoint(String siteId, NewResponsePoint point) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/responsepoint";
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    TypedOutput body;
    String bodyString;
    try {
      body = bodyConverter.toBody(point);
      bodyString = bodyToString(body);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    builder.post(RequestBody.create(MediaType.parse(body.mimeType()), bodyString));
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: createResponsePoint");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new CreateResponsePointIntercept(this, interceptor))
        .map(new CreateResponsePointLogRequest(this, bodyString))
        .flatMap(new CreateResponsePointExecute(this))
        .doOnNext(new CreateResponsePointAfterCall(this))
        .onErrorResumeNext(new CreateResponsePointNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new CreateResponsePointLogResponse(this, urlString))
        .filter(new CreateResponsePointIsSuccessful(this))
        .map(new CreateResponsePointParseBody(this, bodyConverter, urlString))
        .filter(new CreateResponsePointNotNull(this));
    responses.map(new CreateResponsePointToResponse(this));
    return (ServerResponsePoint) results.onErrorResumeNext(new CreateResponsePointHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * GET for one response point, addressed by siteId and responsePointId only.
   */
  @Override
  public ServerResponsePoint getResponsePoint(String siteId, long responsePointId) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/responsepoint/" + responsePointId;
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: getResponsePoint");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new GetResponsePointIntercept(this, interceptor))
        .map(new GetResponsePointLogRequest(this, null))
        .flatMap(new GetResponsePointExecute(this))
        .doOnNext(new GetResponsePointAfterCall(this))
        .onErrorResumeNext(new GetResponsePointNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new GetResponsePointLogResponse(this, urlString))
        .filter(new GetResponsePointIsSuccessful(this))
        .map(new GetResponsePointParseBody(this, bodyConverter, urlString))
        .filter(new GetResponsePointNotNull(this));
    responses.map(new GetResponsePointToResponse(this));
    return (ServerResponsePoint) results.onErrorResumeNext(new GetResponsePointHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * PUTs the full ServerResponsePoint to the same site-level path that getResponsePoint reads.
   */
  @Override
  public ServerResponsePoint updateResponsePoint(String siteId, long responsePointId, ServerResponsePoint point) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/responsepoint/" + responsePointId;
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    TypedOutput body;
    String bodyString;
    try {
      body = bodyConverter.toBody(point);
      bodyString = bodyToString(body);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    builder.put(RequestBody.create(MediaType.parse(body.mimeType()), bodyString));
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: updateResponsePoint");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new UpdateResponsePointIntercept(this, interceptor))
        .map(new UpdateResponsePointLogRequest(this, bodyString))
        .flatMap(new UpdateResponsePointExecute(this))
        .doOnNext(new UpdateResponsePointAfterCall(this))
        .onErrorResumeNext(new UpdateResponsePointNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new UpdateResponsePointLogResponse(this, urlString))
        .filter(new UpdateResponsePointIsSuccessful(this))
        .map(new UpdateResponsePointParseBody(this, bodyConverter, urlString))
        .filter(new UpdateResponsePointNotNull(this));
    responses.map(new UpdateResponsePointToResponse(this));
    return (ServerResponsePoint) results.onErrorResumeNext(new UpdateResponsePointHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * DELETE on the site-level response-point path, with no body.
   */
  @Override
  public BaseResponse deleteResponsePoint(String siteId, long responsePointId) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/responsepoint/" + responsePointId;
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    builder.delete();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: deleteResponsePoint");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new DeleteResponsePointIntercept(this, interceptor))
        .map(new DeleteResponsePointLogRequest(this, null))
        .flatMap(new DeleteResponsePointExecute(this))
        .doOnNext(new DeleteResponsePointAfterCall(this))
        .onErrorResumeNext(new DeleteResponsePointNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new DeleteResponsePointLogResponse(this, urlString))
        .filter(new DeleteResponsePointIsSuccessful(this))
        .map(new DeleteResponsePointParseBody(this, bodyConverter, urlString))
        .filter(new DeleteResponsePointNotNull(this));
    responses.map(new DeleteResponsePointToResponse(this));
    return (BaseResponse) results.onErrorResumeNext(new DeleteResponsePointHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * PUTs an AssignedResponsePoints body to the same campaign path that updateCampaign uses. Only
   * the body type tells the two requests apart.
   */
  @Override
  public BaseResponse assignResponsePoints(String siteId, long campaignId, AssignedResponsePoints points) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/campaign/" + campaignId;
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    TypedOutput body;
    String bodyString;
    try {
      body = bodyConverter.toBody(points);
      bodyString = bodyToString(body);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    builder.put(RequestBody.create(MediaType.parse(body.mimeType()), bodyString));
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    // The printed tag and the stage classes use a different name from this method, so searching
    // the logs needs that name.
    System.out.println("retrofit: assignCampaignResponsePoints");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new AssignCampaignResponsePointsIntercept(this, interceptor))
        .map(new AssignCampaignResponsePointsLogRequest(this, bodyString))
        .flatMap(new AssignCampaignResponsePointsExecute(this))
        .doOnNext(new AssignCampaignResponsePointsAfterCall(this))
        .onErrorResumeNext(new AssignCampaignResponsePointsNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new AssignCampaignResponsePointsLogResponse(this, urlString))
        .filter(new AssignCampaignResponsePointsIsSuccessful(this))
        .map(new AssignCampaignResponsePointsParseBody(this, bodyConverter, urlString))
        .filter(new AssignCampaignResponsePointsNotNull(this));
    responses.map(new AssignCampaignResponsePointsToResponse(this));
    return (BaseResponse) results.onErrorResumeNext(new AssignCampaignResponsePointsHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * GET of the site's file list at "/api/site/<siteId>/files".
   */
  @Override
  public FileListResponse getFiles(String siteId) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/files";
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: getFileList");
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    Observable responses = observable.map(new GetFileListIntercept(this, interceptor))
        .map(new GetFileListLogRequest(this, null))
        .flatMap(new GetFileListExecute(this))
        .doOnNext(new GetFileListAfterCall(this))
        .onErrorResumeNext(new GetFileListNetworkError(this, urlString))
        .cache();
    Observable results = responses.map(new GetFileListLogResponse(this, urlString))
        .filter(new GetFileListIsSuccessful(this))
        .map(new GetFileListParseBody(this, bodyConverter, urlString))
        .filter(new GetFileListNotNull(this));
    responses.map(new GetFileListToResponse(this));
    return (FileListResponse) results.onErrorResumeNext(new GetFileListHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * GET of visit data for one campaign. siteId "s1" and campaignId 7 give
   * "/api/site/s1/campaign/7/campaigndata/dataexport/visit".
   */
  @Override
  public Response exportVisitData(String siteId, long campaignId) {
    Converter bodyConverter = converter;
    if (baseUrl == null) {
      baseUrl = "";
    }
    String path = "/api/site/" + siteId + "/campaign/" + campaignId + "/campaigndata/dataexport/visit";
    HttpUrl url = HttpUrl.parse(!path.startsWith("http://") && !path.startsWith("https://")
        ? baseUrl + path : path).newBuilder().build();
    Request.Builder builder = new Request.Builder().url(url);
    String urlString = url.toString();
    builder.addHeader("SDK", "1.0");
    Observable observable = Observable.just(builder.build());
    System.out.println("retrofit: exportCampaignData");
    // The chain has no success filter, so a non-success status is not turned into null here. null
    // comes back only if no item reaches the end.
    AuthTokenInterceptor interceptor = new AuthTokenInterceptor();
    // The raw response is returned without parsing its body.
    return (Response) observable.map(new ExportCampaignDataIntercept(this, interceptor))
        .map(new ExportCampaignDataLogRequest(this, null))
        .flatMap(new ExportCampaignDataExecute(this))
        .doOnNext(new ExportCampaignDataAfterCall(this))
        .onErrorResumeNext(new ExportCampaignDataNetworkError(this, urlString))
        .cache()
        .map(new ExportCampaignDataToResponse(this))
        .onErrorResumeNext(new ExportCampaignDataHandleError(this, urlString))
        .subscribeOn(Schedulers.io()).toBlocking().singleOrDefault(null);
  }

  /**
   * Collects settings and passes them straight to the full constructor, which supplies defaults
   * for the ones left null. No method here assigns converter, requestInterceptor, staticHeaders,
   * profiler or cache, so build always passes null for them.
   */
  final static class Builder extends ServerApi.ServerApiBuilder {

    private final BitSet flags = new BitSet();

    private String endpoint;
    private Converter converter;
    private RequestInterceptor requestInterceptor;
    private ErrorHandler errorHandler;
    private String[] headers;
    private String[] staticHeaders;
    private LogLevel logLevel;
    private Object profiler;
    private Cache cache;
    private OkHttpClient client;

    /**
     * Becomes baseUrl. Paths begin with "/", so an endpoint ending in "/" would produce a doubled
     * slash before "api".
     */
    @Override
    public ServerApi.ServerApiBuilder endpoint(String endpoint) {
      this.endpoint = endpoint;
      return this;
    }

    /**
     * A null handler here falls back to the constructor's default handler.
     */
    @Override
    public ServerApi.ServerApiBuilder errorHandler(ErrorHandler errorHandler) {
      this.errorHandler = errorHandler;
      return this;
    }

    /**
     * Stored and handed to the client as given. Each setter returns this for chaining, and the
     * last call wins.
     */
    @Override
    public ServerApi.ServerApiBuilder headers(String[] headers) {
      this.headers = headers;
      return this;
    }

    /**
     * Left null, logging defaults to FULL.
     */
    @Override
    public ServerApi.ServerApiBuilder logLevel(LogLevel logLevel) {
      this.logLevel = logLevel;
      return this;
    }

    /**
     * Left null, the constructor asks the provider for a client.
     */
    @Override
    public ServerApi.ServerApiBuilder client(OkHttpClient client) {
      this.client = client;
      return this;
    }

    /**
     * Each call creates a new client from the current settings, so one builder can produce several
     * clients.
     */
    @Override
    public ServerApi build() {
      return new ServerApiClient2(endpoint, converter, requestInterceptor,
          errorHandler, headers, staticHeaders, logLevel, profiler, cache,
          client);
    }
  }

  /**
   * Wraps an OkHttp Request so a Retrofit RequestInterceptor can add headers, path parameters and
   * query parameters, then produce an edited Request through build.
   */
  public static class RequestFacadeImpl implements RequestInterceptor.RequestFacade {

    Request.Builder requestBuilder;
    /**
     * Held decoded, so placeholders can be matched as plain text before the path is written back.
     */
    String encodedPath;
    HttpUrl.Builder urlBuilder;

    /**
     * Decoding turns an encoded placeholder into plain text, for example "/api/%7Bid%7D" into
     * "/api/{id}". URLDecoder also turns "+" into a space.
     */
    public RequestFacadeImpl(Request request) {
      this.requestBuilder = request.newBuilder();
      HttpUrl url = request.httpUrl();
      try {
        this.encodedPath = URLDecoder.decode(url.encodedPath(), "UTF-8");
      } catch (UnsupportedEncodingException ex) {
        // Every JVM must support UTF-8, so this catch only satisfies the checked exception.
        throw new RuntimeException(ex);
      }
      this.urlBuilder = url.newBuilder();
    }

    /**
     * Writes the edited path back into the URL builder. It has to run before the URL is built, or
     * path edits are lost.
     */
    public Request.Builder prepareBuilder() {
      urlBuilder.encodedPath(encodedPath);
      return requestBuilder;
    }

    /**
     * Java evaluates the receiver prepareBuilder() before the argument urlBuilder.build(), so the
     * path is set first. Each call rebuilds from the current state.
     */
    public Request build3() {
      return prepareBuilder().url(urlBuilder.build()).build();
    }

    public Request build() {
      return build3();
    }

    /**
     * With a name, every "{name}" occurrence is replaced, so name "id" and value "42" turn
     * "/api/{id}" into "/api/42". With a null or empty name, the value is appended, so "/api"
     * becomes "/api/42". The value goes in unencoded, so a "/" in it adds segments.
     */
    @Override
    public void addEncodedPathParam(String name, String value) {
      if (name != null && !"".equals(name)) {
        encodedPath = encodedPath.replace("{" + name + "}", value);
      } else {
        encodedPath = encodedPath + '/' + value;
      }
    }

    @Override
    public void addEncodedQueryParam(String name, String value) {
      // Name and value are appended as already encoded. Each call adds another pair, so repeated
      // names produce repeated parameters.
      urlBuilder.addEncodedQueryParameter(name, value);
    }

    @Override
    public void addHeader(String name, String value) {
      // Adds rather than replaces, so adding the same name twice sends two headers.
      requestBuilder.addHeader(name, value);
    }

    @Override
    public void addPathParam(String name, String value) {
      // Both parts are decoded first, so "a%20b" becomes "a b" before the substitution described
      // above.
      try {
        addEncodedPathParam(URLDecoder.decode(name, "UTF-8"),
            URLDecoder.decode(value, "UTF-8"));
      } catch (UnsupportedEncodingException ex) {
        throw new RuntimeException(ex);
      }
    }

    @Override
    public void addQueryParam(String name, String value) {
      // Unlike the encoded variant, this percent-encodes the name and value before appending them.
      urlBuilder.addQueryParameter(name, value);
    }

  }

  /**
   * Line sink used by logRequest, which makes one call per logged line.
   */
  public interface Logger2 {

    /**
     * Shared constant instance, usable wherever a Logger2 is required.
     */
    Logger2 NONE = new NoOpApiLogger();

    void log(String msg);
  }

  /**
   * Writes the whole output into memory, then decodes it with the platform default charset.
   * RequestBody.create later encodes the string again. Any failure, including IOException, is
   * rethrown unchecked.
   */
  public static String bodyToString(TypedOutput body) {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      body.writeTo(baos);
      return new String(baos.toByteArray());
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }

  }

  /**
   * Always logs a start line with the tag, method and URL. At HEADERS or above it also logs
   * headers, body metadata and an end line, and at FULL it logs the given body string. The request
   * is returned unchanged, so this works as a pass-through stage.
   */
  Request logRequest(String tag, Request request, String bodyString) throws IOException {
    Logger2 log = logger;
    try {
      log.log(String.format("---> %s %s %s", tag, request.method(),
          request.urlString()));

      // This relies on Retrofit's LogLevel order NONE, BASIC, HEADERS, HEADERS_AND_ARGS, FULL, so
      // BASIC logs only the start line.
      if (logLevel.ordinal() >= LogLevel.HEADERS.ordinal()) {
        Headers headers = request.headers();
        log.log(headers.toString());

        // Stays "no" when the request has no body, so the end line reads "(no body)".
        String bodySizeLabel = "no";
        RequestBody body = request.body();
        if (body != null) {
          MediaType bodyMime = body.contentType();
          if (bodyMime != null) {
            log.log("Content-Type: " + bodyMime);
          }

          // contentLength is -1 when unknown. A 57-byte body is labelled "57-byte", while an
          // unknown length gives the label "-1-byte" and no Content-Length line.
          long bodySize = body.contentLength();
          bodySizeLabel = bodySize + "-byte";
          if (bodySize != -1) {
            log.log("Content-Length: " + bodySize);
          }

          if (logLevel.ordinal() >= LogLevel.FULL.ordinal()) {

            // A blank line separates the headers from the body only when there were headers to
            // print.
            if (headers.size() > 0) {
              log.log("");
            }

            log.log(bodyString);

          } else if (logLevel.ordinal() >= LogLevel.HEADERS_AND_ARGS
              .ordinal() && headers.size() > 0) {
            // Reached only at HEADERS_AND_ARGS, and only when headers exist. It logs a marker
            // instead of the body.
            log.log("---> REQUEST:");
          }
        }
        // Logged at HEADERS and above whether or not a body exists.
        log.log(String.format("---> END %s (%s body)", tag, bodySizeLabel));
      }
      return request;
    } catch (Throwable e) {
      // Any throwable, including a checked IOException from contentLength, leaves unchanged rather
      // than wrapped.
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased and never fails at runtime. The RuntimeException return type lets
    // callers write "throw sneakyThrow(e)" so the compiler sees the branch end, yet the method
    // never returns normally.
    throw (T) thrown;
  }

  /**
   * Copies the URL, status code, message, headers and body into Retrofit's Response. The body may
   * be null, as toTypedInput decides.
   */
  static Response toRetrofitResponse(com.squareup.okhttp.Response response) {
    return new Response(response.request().urlString(), response.code(),
        response.message(), toHeaderList(response.headers()),
        toTypedInput(response.body()));
  }

  /**
   * A declared length of 0 gives a null body, as does a failure to read the length. An unknown
   * length of -1 is still wrapped.
   */
  private static TypedInput toTypedInput(ResponseBody body) {
    try {
      if (body.contentLength() == 0) {
        return null;
      }
    } catch (IOException ignored) {
      return null;
    }
    return (new ResponseBodyTypedInput(body));
  }

  /**
   * Keeps the order and duplicates of the header block, so two Set-Cookie headers become two
   * entries. The list is sized exactly.
   */
  private static List<Header> toHeaderList(Headers headers) {
    int size = headers.size();
    List<Header> responseHeaders = new ArrayList<>(size);
    for (int i = 0; i < size; i++) {
      responseHeaders.add(new Header(headers.name(i), headers.value(i)));
    }
    return responseHeaders;
  }

  /**
   * Serves a string as a Retrofit input, encoded with the platform default charset and reporting a
   * fixed mime type string.
   */
  public static class StringTypedInput implements TypedInput {

    private final byte[] bytes;
    /**
     * Created once, so in() returns the same stream every time, and the body can be read only once
     * per instance.
     */
    private final InputStream stream;

    public StringTypedInput(String body) {
      this.bytes = body.getBytes();
      this.stream = new ByteArrayInputStream(body.getBytes());
    }

    @Override
    public InputStream in() {
      return stream;
    }

    @Override
    public long length() {
      // Counts encoded bytes, not characters, so a non-ASCII character can add more than one.
      return this.bytes.length;
    }

    @Override
    public String mimeType() {
      return "applications/json; charset=utf-8";
    }
  }

  /**
   * Adapts an OkHttp call to an Observable. Each subscription builds and enqueues a new call on
   * the client's dispatcher, so subscribing twice sends the request twice.
   */
  public static class CallOnSubscribe implements Observable.OnSubscribe<com.squareup.okhttp.Response> {

    final Request request;
    final OkHttpClient client;

    public CallOnSubscribe(OkHttpClient client, Request request) {
      this.request = request;
      this.client = client;
    }

    @Override
    public void call(Subscriber<? super com.squareup.okhttp.Response> subscriber) {
      try {
        // enqueue returns at once, and the outcome reaches the subscriber later through
        // ResponseCallback on the dispatcher's thread.
        client.newCall(request).enqueue(new ResponseCallback(this, subscriber));
      } catch (Exception ex) {
        // A synchronous failure from newCall or enqueue is delivered as onError instead of
        // escaping call.
        subscriber.onError(ex);
      }
    }
  }
}
