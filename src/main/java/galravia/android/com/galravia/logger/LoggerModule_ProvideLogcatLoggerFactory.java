package galravia.android.com.galravia.logger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provider that asks the module for a new Logger on every get() call. Nothing is cached here.
 */
public final class LoggerModule_ProvideLogcatLoggerFactory implements Provider<Logger> {
  private final LoggerModule module;

  public LoggerModule_ProvideLogcatLoggerFactory(LoggerModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {
    return Preconditions.checkNotNull(
        module.provideLogcatLogger(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LoggerModule_ProvideLogcatLoggerFactory create(LoggerModule module) {
    return new LoggerModule_ProvideLogcatLoggerFactory(module);
  }
}
