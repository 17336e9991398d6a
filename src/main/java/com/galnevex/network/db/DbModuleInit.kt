/*
 * Builds the dependency-injection bindings for the local database layer by adding bean definitions
 * straight into a Koin Module. One invoke call registers AppDataBase as a Kind.Single and forty
 * DAO and local data-source types as Kind.Factory. Each of them sits in the module's root scope,
 * with no qualifier and no secondary types. Every definition wraps a creator of type (Scope,
 * ParametersHolder) -> T that Koin runs lazily when an instance is requested, so this object keeps
 * no state of its own and the order of registration does not decide how dependencies get wired.
 * Each binding is reachable only through its one primary type.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.BlocksElementsDao
import com.galnevex.network.db.dao.CarouselElementsDao
import com.galnevex.network.db.dao.CategoryDao
import com.galnevex.network.db.dao.ChannelDao
import com.galnevex.network.db.dao.ChannelPlayerDao
import com.galnevex.network.db.dao.ChannelSubscribedDao
import com.galnevex.network.db.dao.ConfigurationDao
import com.galnevex.network.db.dao.EpgFilterDao
import com.galnevex.network.db.dao.MenuElementsDao
import com.galnevex.network.db.dao.NotificationHistoryElementsDao
import com.galnevex.network.db.dao.PPVPlanDao
import com.galnevex.network.db.dao.PlayableItemDao
import com.galnevex.network.db.dao.ProgramDao
import com.galnevex.network.db.dao.RailsDao
import com.galnevex.network.db.dao.RatingDao
import com.galnevex.network.db.dao.ReminderDao
import com.galnevex.network.db.dao.ReminderNotifiedDao
import com.galnevex.network.db.dao.SearchHistoryElementsDao
import com.galnevex.network.db.dao.SettingDao
import com.galnevex.network.db.dao.SettingItemDao
import com.galnevex.network.db.datasource.BlocksElementsInterface
import com.galnevex.network.db.datasource.CarouselElementRepository
import com.galnevex.network.db.datasource.CategoryLocalInterface
import com.galnevex.network.db.datasource.ChannelLocalInterface
import com.galnevex.network.db.datasource.ChannelSubscribedInterface
import com.galnevex.network.db.datasource.ConfigurationInterface
import com.galnevex.network.db.datasource.DatabaseCleanerInterface
import com.galnevex.network.db.datasource.DeviceInterface
import com.galnevex.network.db.datasource.EpgFilterInterface
import com.galnevex.network.db.datasource.LicenseInterface
import com.galnevex.network.db.datasource.MenuElementsInterface
import com.galnevex.network.db.datasource.NotificationHistoryElementsInterface
import com.galnevex.network.db.datasource.PPVLocalPackagesDataSource
import com.galnevex.network.db.datasource.ParentalRatingInterface
import com.galnevex.network.db.datasource.ProfilesSelectorBackgroundImagesInterface
import com.galnevex.network.db.datasource.RailsElementsInterface
import com.galnevex.network.db.datasource.RemindersLocalDataSource
import com.galnevex.network.db.datasource.ScheduleInterface
import com.galnevex.network.db.datasource.SearchHistoryElementsInterface
import com.galnevex.network.db.datasource.SettingsInterface

import kotlin.reflect.KClass

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definitions
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.module.addDefinition
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Registers the database as a single and its DAOs and local data sources as factories in the given module.
 */
internal object DbModuleInit: Function1<Module, Unit> {
	/**
	 * Runs once for each module it is applied to. The Function1<Module, Unit> shape matches Koin's
	 * Module.() -> Unit declaration type, so this object can be passed wherever a module body
	 * lambda is expected. Each of the 41 blocks below repeats the same steps: pick the creator,
	 * build Options, take the root-scope qualifier, declare no secondary types, construct the
	 * BeanDefinition and add it to module.definitions. Applying it twice to the same module
	 * submits every definition a second time, and what happens then depends on the override flag
	 * in the options.
	 */
	override fun invoke(module: Module) {
		// The creator is only stored here, not called. For a Single, Koin runs it on the first
		// request and returns that same instance afterwards: two get<AppDataBase>() calls run
		// createAppDataBase once, and both callers receive one object.
		val appDataBaseFunction: Function2<Scope, DefinitionParameters, AppDataBase> = createAppDataBase
		// makeOptions merges the flags passed in with the module's own defaults for overriding and
		// eager creation. Both are passed as false, so the database is created at start, or may be
		// overridden, only if the module itself was declared that way.
		val appDataBaseOptions: Options = module.makeOptions(false, false)
		val appDataBaseDefinitions: Definitions = Definitions
		// The root scope qualifier puts the definition in the container's global scope, so a
		// request made from any scope can resolve it, not only one made from a named child scope.
		val appDataBaseRootScope: Qualifier = module.rootScope
		// The empty secondary-type list means the database is found only as AppDataBase, not
		// through any supertype or interface it may implement.
		val appDataBaseList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// A null qualifier makes this the single unnamed binding for AppDataBase. Kind.Single
		// turns the lazily stored creator into one shared instance for the container's lifetime.
		// This is the only Single in the module; every later definition is a Factory.
		val appDataBaseDefinition: BeanDefinition<AppDataBase> = BeanDefinition<AppDataBase>(appDataBaseRootScope, AppDataBase::class, null, appDataBaseFunction, Kind.Single, appDataBaseList, appDataBaseOptions)
		// Adding only records the definition in the module's set. Nothing is instantiated until
		// the module is loaded and a type is requested.
		module.definitions.addDefinition(appDataBaseDefinition)
		// The creator's declared result is DatabaseCleanerInterface, and the binding is keyed by
		// that interface. Callers must request the interface; they cannot reach this binding
		// through whatever class the creator returns.
		val databaseCleanerInterfaceFunction: Function2<Scope, DefinitionParameters, DatabaseCleanerInterface> = createDatabaseCleanerInterface
		// With one argument, makeOptions leaves createdAtStart at its default of false. This gives
		// the same effective flags as the two-argument call used for the database, and that holds
		// for every call with the single argument that follows.
		val databaseCleanerInterfaceOptions: Options = module.makeOptions(false)
		val databaseCleanerInterfaceDefinitions: Definitions = Definitions
		val databaseCleanerInterfaceRootScope: Qualifier = module.rootScope
		val databaseCleanerInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// Kind.Factory means createDatabaseCleanerInterface runs on every request. Two injections
		// get two separate instances, so state kept inside one is not seen by the other.
		val databaseCleanerInterfaceDefinition: BeanDefinition<DatabaseCleanerInterface> = BeanDefinition<DatabaseCleanerInterface>(databaseCleanerInterfaceRootScope, DatabaseCleanerInterface::class, null, databaseCleanerInterfaceFunction, Kind.Factory, databaseCleanerInterfaceList, databaseCleanerInterfaceOptions)
		module.definitions.addDefinition(databaseCleanerInterfaceDefinition)
		val channelDaoFunction: Function2<Scope, DefinitionParameters, ChannelDao> = createChannelDao
		val channelDaoOptions: Options = module.makeOptions(false)
		val channelDaoDefinitions: Definitions = Definitions
		val channelDaoRootScope: Qualifier = module.rootScope
		val channelDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ChannelDao is a Factory. Each get<ChannelDao>() calls createChannelDao again with the
		// requesting Scope and that request's parameters, so two holders of a ChannelDao never
		// share an instance through this binding.
		val channelDaoDefinition: BeanDefinition<ChannelDao> = BeanDefinition<ChannelDao>(channelDaoRootScope, ChannelDao::class, null, channelDaoFunction, Kind.Factory, channelDaoList, channelDaoOptions)
		module.definitions.addDefinition(channelDaoDefinition)
		val menuElementsDaoFunction: Function2<Scope, DefinitionParameters, MenuElementsDao> = createMenuElementsDao
		val menuElementsDaoOptions: Options = module.makeOptions(false)
		val menuElementsDaoDefinitions: Definitions = Definitions
		val menuElementsDaoRootScope: Qualifier = module.rootScope
		val menuElementsDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// MenuElementsDao is the unnamed binding for its type in the root scope. A second unnamed
		// definition for MenuElementsDao would collide with this one unless the options allow
		// overriding.
		val menuElementsDaoDefinition: BeanDefinition<MenuElementsDao> = BeanDefinition<MenuElementsDao>(menuElementsDaoRootScope, MenuElementsDao::class, null, menuElementsDaoFunction, Kind.Factory, menuElementsDaoList, menuElementsDaoOptions)
		module.definitions.addDefinition(menuElementsDaoDefinition)
		val carouselElementsDaoFunction: Function2<Scope, DefinitionParameters, CarouselElementsDao> = createCarouselElementsDao
		val carouselElementsDaoOptions: Options = module.makeOptions(false)
		val carouselElementsDaoDefinitions: Definitions = Definitions
		val carouselElementsDaoRootScope: Qualifier = module.rootScope
		val carouselElementsDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// Resolution is lazy, so any binding that createCarouselElementsDao looks up only has to
		// exist when the DAO is requested, not when this line runs. That is why moving blocks
		// around inside invoke does not break wiring.
		val carouselElementsDaoDefinition: BeanDefinition<CarouselElementsDao> = BeanDefinition<CarouselElementsDao>(carouselElementsDaoRootScope, CarouselElementsDao::class, null, carouselElementsDaoFunction, Kind.Factory, carouselElementsDaoList, carouselElementsDaoOptions)
		module.definitions.addDefinition(carouselElementsDaoDefinition)
		val categoryDaoFunction: Function2<Scope, DefinitionParameters, CategoryDao> = createCategoryDao
		val categoryDaoOptions: Options = module.makeOptions(false)
		val categoryDaoDefinitions: Definitions = Definitions
		val categoryDaoRootScope: Qualifier = module.rootScope
		val categoryDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// CategoryDao is registered with an empty secondary list, so only a request typed exactly
		// as CategoryDao reaches createCategoryDao.
		val categoryDaoDefinition: BeanDefinition<CategoryDao> = BeanDefinition<CategoryDao>(categoryDaoRootScope, CategoryDao::class, null, categoryDaoFunction, Kind.Factory, categoryDaoList, categoryDaoOptions)
		module.definitions.addDefinition(categoryDaoDefinition)
		val playableItemDaoFunction: Function2<Scope, DefinitionParameters, PlayableItemDao> = createPlayableItemDao
		val playableItemDaoOptions: Options = module.makeOptions(false)
		val playableItemDaoDefinitions: Definitions = Definitions
		val playableItemDaoRootScope: Qualifier = module.rootScope
		val playableItemDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// PlayableItemDao lives in the root scope, so a request from a child scope still falls
		// back to this definition and gets a fresh instance from createPlayableItemDao.
		val playableItemDaoDefinition: BeanDefinition<PlayableItemDao> = BeanDefinition<PlayableItemDao>(playableItemDaoRootScope, PlayableItemDao::class, null, playableItemDaoFunction, Kind.Factory, playableItemDaoList, playableItemDaoOptions)
		module.definitions.addDefinition(playableItemDaoDefinition)
		val programDaoFunction: Function2<Scope, DefinitionParameters, ProgramDao> = createProgramDao
		val programDaoOptions: Options = module.makeOptions(false)
		val programDaoDefinitions: Definitions = Definitions
		val programDaoRootScope: Qualifier = module.rootScope
		val programDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// Parameters given to a get<ProgramDao>() call arrive in createProgramDao as its second
		// argument. A request without parameters hands the creator an empty holder.
		val programDaoDefinition: BeanDefinition<ProgramDao> = BeanDefinition<ProgramDao>(programDaoRootScope, ProgramDao::class, null, programDaoFunction, Kind.Factory, programDaoList, programDaoOptions)
		module.definitions.addDefinition(programDaoDefinition)
		val settingDaoFunction: Function2<Scope, DefinitionParameters, SettingDao> = createSettingDao
		val settingDaoOptions: Options = module.makeOptions(false)
		val settingDaoDefinitions: Definitions = Definitions
		val settingDaoRootScope: Qualifier = module.rootScope
		val settingDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// SettingDao is a Factory like the DAOs before it. Each request builds a new SettingDao,
		// and nothing here caches the result.
		val settingDaoDefinition: BeanDefinition<SettingDao> = BeanDefinition<SettingDao>(settingDaoRootScope, SettingDao::class, null, settingDaoFunction, Kind.Factory, settingDaoList, settingDaoOptions)
		module.definitions.addDefinition(settingDaoDefinition)
		val settingItemDaoFunction: Function2<Scope, DefinitionParameters, SettingItemDao> = createSettingItemDao
		val settingItemDaoOptions: Options = module.makeOptions(false)
		val settingItemDaoDefinitions: Definitions = Definitions
		val settingItemDaoRootScope: Qualifier = module.rootScope
		val settingItemDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// SettingItemDao has its own binding, separate from SettingDao. Requesting one type never
		// yields the other, because neither lists the other as a secondary type.
		val settingItemDaoDefinition: BeanDefinition<SettingItemDao> = BeanDefinition<SettingItemDao>(settingItemDaoRootScope, SettingItemDao::class, null, settingItemDaoFunction, Kind.Factory, settingItemDaoList, settingItemDaoOptions)
		module.definitions.addDefinition(settingItemDaoDefinition)
		val ratingDaoFunction: Function2<Scope, DefinitionParameters, RatingDao> = createRatingDao
		val ratingDaoOptions: Options = module.makeOptions(false)
		val ratingDaoDefinitions: Definitions = Definitions
		val ratingDaoRootScope: Qualifier = module.rootScope
		val ratingDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// RatingDao has no qualifier, so it cannot be told apart by name. A caller asking for a
		// named RatingDao would not match this definition.
		val ratingDaoDefinition: BeanDefinition<RatingDao> = BeanDefinition<RatingDao>(ratingDaoRootScope, RatingDao::class, null, ratingDaoFunction, Kind.Factory, ratingDaoList, ratingDaoOptions)
		module.definitions.addDefinition(ratingDaoDefinition)
		val channelSubscribedDaoFunction: Function2<Scope, DefinitionParameters, ChannelSubscribedDao> = createChannelSubscribedDao
		val channelSubscribedDaoOptions: Options = module.makeOptions(false)
		val channelSubscribedDaoDefinitions: Definitions = Definitions
		val channelSubscribedDaoRootScope: Qualifier = module.rootScope
		val channelSubscribedDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ChannelSubscribedDao is built anew by createChannelSubscribedDao for each injection
		// site. Its counterpart data source, ChannelSubscribedInterface, is registered separately
		// further down.
		val channelSubscribedDaoDefinition: BeanDefinition<ChannelSubscribedDao> = BeanDefinition<ChannelSubscribedDao>(channelSubscribedDaoRootScope, ChannelSubscribedDao::class, null, channelSubscribedDaoFunction, Kind.Factory, channelSubscribedDaoList, channelSubscribedDaoOptions)
		module.definitions.addDefinition(channelSubscribedDaoDefinition)
		val configurationDaoFunction: Function2<Scope, DefinitionParameters, ConfigurationDao> = createConfigurationDao
		val configurationDaoOptions: Options = module.makeOptions(false)
		val configurationDaoDefinitions: Definitions = Definitions
		val configurationDaoRootScope: Qualifier = module.rootScope
		val configurationDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ConfigurationDao is registered as a Factory in the root scope. Creation is deferred
		// until a request, so any failure inside createConfigurationDao surfaces at that get()
		// call rather than while the module is built.
		val configurationDaoDefinition: BeanDefinition<ConfigurationDao> = BeanDefinition<ConfigurationDao>(configurationDaoRootScope, ConfigurationDao::class, null, configurationDaoFunction, Kind.Factory, configurationDaoList, configurationDaoOptions)
		module.definitions.addDefinition(configurationDaoDefinition)
		val epgFilterDaoFunction: Function2<Scope, DefinitionParameters, EpgFilterDao> = createEpgFilterDao
		val epgFilterDaoOptions: Options = module.makeOptions(false)
		val epgFilterDaoDefinitions: Definitions = Definitions
		val epgFilterDaoRootScope: Qualifier = module.rootScope
		val epgFilterDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// EpgFilterDao is bound only under its own type. The EpgFilterInterface registered later
		// is a distinct binding with its own creator.
		val epgFilterDaoDefinition: BeanDefinition<EpgFilterDao> = BeanDefinition<EpgFilterDao>(epgFilterDaoRootScope, EpgFilterDao::class, null, epgFilterDaoFunction, Kind.Factory, epgFilterDaoList, epgFilterDaoOptions)
		module.definitions.addDefinition(epgFilterDaoDefinition)
		val blocksElementsDaoFunction: Function2<Scope, DefinitionParameters, BlocksElementsDao> = createBlocksElementsDao
		val blocksElementsDaoOptions: Options = module.makeOptions(false)
		val blocksElementsDaoDefinitions: Definitions = Definitions
		val blocksElementsDaoRootScope: Qualifier = module.rootScope
		val blocksElementsDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// BlocksElementsDao is another Factory. Repeated requests call createBlocksElementsDao
		// each time and return distinct objects.
		val blocksElementsDaoDefinition: BeanDefinition<BlocksElementsDao> = BeanDefinition<BlocksElementsDao>(blocksElementsDaoRootScope, BlocksElementsDao::class, null, blocksElementsDaoFunction, Kind.Factory, blocksElementsDaoList, blocksElementsDaoOptions)
		module.definitions.addDefinition(blocksElementsDaoDefinition)
		val searchHistoryElementsDaoFunction: Function2<Scope, DefinitionParameters, SearchHistoryElementsDao> = createSearchHistoryElementsDao
		val searchHistoryElementsDaoOptions: Options = module.makeOptions(false)
		val searchHistoryElementsDaoDefinitions: Definitions = Definitions
		val searchHistoryElementsDaoRootScope: Qualifier = module.rootScope
		val searchHistoryElementsDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// SearchHistoryElementsDao has an empty secondary list and no qualifier, so there is
		// exactly one way to request it: by the SearchHistoryElementsDao type itself.
		val searchHistoryElementsDaoDefinition: BeanDefinition<SearchHistoryElementsDao> = BeanDefinition<SearchHistoryElementsDao>(searchHistoryElementsDaoRootScope, SearchHistoryElementsDao::class, null, searchHistoryElementsDaoFunction, Kind.Factory, searchHistoryElementsDaoList, searchHistoryElementsDaoOptions)
		module.definitions.addDefinition(searchHistoryElementsDaoDefinition)
		val notificationHistoryElementsDaoFunction: Function2<Scope, DefinitionParameters, NotificationHistoryElementsDao> = createNotificationHistoryElementsDao
		val notificationHistoryElementsDaoOptions: Options = module.makeOptions(false)
		val notificationHistoryElementsDaoDefinitions: Definitions = Definitions
		val notificationHistoryElementsDaoRootScope: Qualifier = module.rootScope
		val notificationHistoryElementsDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// NotificationHistoryElementsDao is registered lazily. Nothing is built until something
		// asks for it, and each request builds its own instance.
		val notificationHistoryElementsDaoDefinition: BeanDefinition<NotificationHistoryElementsDao> = BeanDefinition<NotificationHistoryElementsDao>(notificationHistoryElementsDaoRootScope, NotificationHistoryElementsDao::class, null, notificationHistoryElementsDaoFunction, Kind.Factory, notificationHistoryElementsDaoList, notificationHistoryElementsDaoOptions)
		module.definitions.addDefinition(notificationHistoryElementsDaoDefinition)
		val ppvPlanDaoFunction: Function2<Scope, DefinitionParameters, PPVPlanDao> = createPPVPlanDao
		val ppvPlanDaoOptions: Options = module.makeOptions(false)
		val ppvPlanDaoDefinitions: Definitions = Definitions
		val ppvPlanDaoRootScope: Qualifier = module.rootScope
		val ppvPlanDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// PPVPlanDao is bound in the root scope as a Factory. Its data-source counterpart appears
		// later under the PPVLocalPackagesDataSource type.
		val ppvPlanDaoDefinition: BeanDefinition<PPVPlanDao> = BeanDefinition<PPVPlanDao>(ppvPlanDaoRootScope, PPVPlanDao::class, null, ppvPlanDaoFunction, Kind.Factory, ppvPlanDaoList, ppvPlanDaoOptions)
		module.definitions.addDefinition(ppvPlanDaoDefinition)
		val railsDaoFunction: Function2<Scope, DefinitionParameters, RailsDao> = createRailsDao
		val railsDaoOptions: Options = module.makeOptions(false)
		val railsDaoDefinitions: Definitions = Definitions
		val railsDaoRootScope: Qualifier = module.rootScope
		val railsDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// RailsDao goes through createRailsDao on every request. Callers that need one instance
		// shared between components must pass it along themselves, because this binding does not
		// share.
		val railsDaoDefinition: BeanDefinition<RailsDao> = BeanDefinition<RailsDao>(railsDaoRootScope, RailsDao::class, null, railsDaoFunction, Kind.Factory, railsDaoList, railsDaoOptions)
		module.definitions.addDefinition(railsDaoDefinition)
		val reminderDaoFunction: Function2<Scope, DefinitionParameters, ReminderDao> = createReminderDao
		val reminderDaoOptions: Options = module.makeOptions(false)
		val reminderDaoDefinitions: Definitions = Definitions
		val reminderDaoRootScope: Qualifier = module.rootScope
		val reminderDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ReminderDao and ReminderNotifiedDao below are two separate bindings. Neither request can
		// be satisfied by the other's creator.
		val reminderDaoDefinition: BeanDefinition<ReminderDao> = BeanDefinition<ReminderDao>(reminderDaoRootScope, ReminderDao::class, null, reminderDaoFunction, Kind.Factory, reminderDaoList, reminderDaoOptions)
		module.definitions.addDefinition(reminderDaoDefinition)
		val reminderNotifiedDaoFunction: Function2<Scope, DefinitionParameters, ReminderNotifiedDao> = createReminderNotifiedDao
		val reminderNotifiedDaoOptions: Options = module.makeOptions(false)
		val reminderNotifiedDaoDefinitions: Definitions = Definitions
		val reminderNotifiedDaoRootScope: Qualifier = module.rootScope
		val reminderNotifiedDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ReminderNotifiedDao is a Factory with the same unqualified, root-scope, single-type
		// setup as the other DAOs.
		val reminderNotifiedDaoDefinition: BeanDefinition<ReminderNotifiedDao> = BeanDefinition<ReminderNotifiedDao>(reminderNotifiedDaoRootScope, ReminderNotifiedDao::class, null, reminderNotifiedDaoFunction, Kind.Factory, reminderNotifiedDaoList, reminderNotifiedDaoOptions)
		module.definitions.addDefinition(reminderNotifiedDaoDefinition)
		val channelPlayerDaoFunction: Function2<Scope, DefinitionParameters, ChannelPlayerDao> = createChannelPlayerDao
		val channelPlayerDaoOptions: Options = module.makeOptions(false)
		val channelPlayerDaoDefinitions: Definitions = Definitions
		val channelPlayerDaoRootScope: Qualifier = module.rootScope
		val channelPlayerDaoList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ChannelPlayerDao is the last DAO registration. The blocks after it register the
		// data-source interfaces, which follow the same Factory pattern.
		val channelPlayerDaoDefinition: BeanDefinition<ChannelPlayerDao> = BeanDefinition<ChannelPlayerDao>(channelPlayerDaoRootScope, ChannelPlayerDao::class, null, channelPlayerDaoFunction, Kind.Factory, channelPlayerDaoList, channelPlayerDaoOptions)
		module.definitions.addDefinition(channelPlayerDaoDefinition)
		val channelLocalInterfaceFunction: Function2<Scope, DefinitionParameters, ChannelLocalInterface> = createChannelLocalInterface
		val channelLocalInterfaceOptions: Options = module.makeOptions(false)
		val channelLocalInterfaceDefinitions: Definitions = Definitions
		val channelLocalInterfaceRootScope: Qualifier = module.rootScope
		val channelLocalInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ChannelLocalInterface is bound by the interface type only. A request for the class that
		// createChannelLocalInterface returns, rather than the interface, finds no definition
		// here.
		val channelLocalInterfaceDefinition: BeanDefinition<ChannelLocalInterface> = BeanDefinition<ChannelLocalInterface>(channelLocalInterfaceRootScope, ChannelLocalInterface::class, null, channelLocalInterfaceFunction, Kind.Factory, channelLocalInterfaceList, channelLocalInterfaceOptions)
		module.definitions.addDefinition(channelLocalInterfaceDefinition)
		val menuElementsInterfaceFunction: Function2<Scope, DefinitionParameters, MenuElementsInterface> = createMenuElementsInterface
		val menuElementsInterfaceOptions: Options = module.makeOptions(false)
		val menuElementsInterfaceDefinitions: Definitions = Definitions
		val menuElementsInterfaceRootScope: Qualifier = module.rootScope
		val menuElementsInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// MenuElementsInterface is a Factory, so each component injecting it holds its own
		// instance, built by createMenuElementsInterface at request time.
		val menuElementsInterfaceDefinition: BeanDefinition<MenuElementsInterface> = BeanDefinition<MenuElementsInterface>(menuElementsInterfaceRootScope, MenuElementsInterface::class, null, menuElementsInterfaceFunction, Kind.Factory, menuElementsInterfaceList, menuElementsInterfaceOptions)
		module.definitions.addDefinition(menuElementsInterfaceDefinition)
		val carouselElementRepositoryFunction: Function2<Scope, DefinitionParameters, CarouselElementRepository> = createCarouselElementRepository
		val carouselElementRepositoryOptions: Options = module.makeOptions(false)
		val carouselElementRepositoryDefinitions: Definitions = Definitions
		val carouselElementRepositoryRootScope: Qualifier = module.rootScope
		val carouselElementRepositoryList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// CarouselElementRepository is registered under that exact type with no secondary types,
		// as a Factory in the root scope.
		val carouselElementRepositoryDefinition: BeanDefinition<CarouselElementRepository> = BeanDefinition<CarouselElementRepository>(carouselElementRepositoryRootScope, CarouselElementRepository::class, null, carouselElementRepositoryFunction, Kind.Factory, carouselElementRepositoryList, carouselElementRepositoryOptions)
		module.definitions.addDefinition(carouselElementRepositoryDefinition)
		val categoryLocalInterfaceFunction: Function2<Scope, DefinitionParameters, CategoryLocalInterface> = createCategoryLocalInterface
		val categoryLocalInterfaceOptions: Options = module.makeOptions(false)
		val categoryLocalInterfaceDefinitions: Definitions = Definitions
		val categoryLocalInterfaceRootScope: Qualifier = module.rootScope
		val categoryLocalInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// CategoryLocalInterface is built fresh per request. Any dependency its creator resolves
		// must already be loaded in the container when the request happens.
		val categoryLocalInterfaceDefinition: BeanDefinition<CategoryLocalInterface> = BeanDefinition<CategoryLocalInterface>(categoryLocalInterfaceRootScope, CategoryLocalInterface::class, null, categoryLocalInterfaceFunction, Kind.Factory, categoryLocalInterfaceList, categoryLocalInterfaceOptions)
		module.definitions.addDefinition(categoryLocalInterfaceDefinition)
		val licenseInterfaceFunction: Function2<Scope, DefinitionParameters, LicenseInterface> = createLicenseInterface
		val licenseInterfaceOptions: Options = module.makeOptions(false)
		val licenseInterfaceDefinitions: Definitions = Definitions
		val licenseInterfaceRootScope: Qualifier = module.rootScope
		val licenseInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// LicenseInterface is an unnamed root-scope Factory. There is one binding for the type,
		// and each get() runs createLicenseInterface.
		val licenseInterfaceDefinition: BeanDefinition<LicenseInterface> = BeanDefinition<LicenseInterface>(licenseInterfaceRootScope, LicenseInterface::class, null, licenseInterfaceFunction, Kind.Factory, licenseInterfaceList, licenseInterfaceOptions)
		module.definitions.addDefinition(licenseInterfaceDefinition)
		val scheduleInterfaceFunction: Function2<Scope, DefinitionParameters, ScheduleInterface> = createScheduleInterface
		val scheduleInterfaceOptions: Options = module.makeOptions(false)
		val scheduleInterfaceDefinitions: Definitions = Definitions
		val scheduleInterfaceRootScope: Qualifier = module.rootScope
		val scheduleInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ScheduleInterface follows the same definition shape. Its creator receives the requesting
		// Scope, so lookups inside it resolve against that scope and then the root.
		val scheduleInterfaceDefinition: BeanDefinition<ScheduleInterface> = BeanDefinition<ScheduleInterface>(scheduleInterfaceRootScope, ScheduleInterface::class, null, scheduleInterfaceFunction, Kind.Factory, scheduleInterfaceList, scheduleInterfaceOptions)
		module.definitions.addDefinition(scheduleInterfaceDefinition)
		val settingsInterfaceFunction: Function2<Scope, DefinitionParameters, SettingsInterface> = createSettingsInterface
		val settingsInterfaceOptions: Options = module.makeOptions(false)
		val settingsInterfaceDefinitions: Definitions = Definitions
		val settingsInterfaceRootScope: Qualifier = module.rootScope
		val settingsInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// SettingsInterface is bound separately from SettingDao and SettingItemDao. Asking for the
		// interface never returns either DAO.
		val settingsInterfaceDefinition: BeanDefinition<SettingsInterface> = BeanDefinition<SettingsInterface>(settingsInterfaceRootScope, SettingsInterface::class, null, settingsInterfaceFunction, Kind.Factory, settingsInterfaceList, settingsInterfaceOptions)
		module.definitions.addDefinition(settingsInterfaceDefinition)
		val parentalRatingInterfaceFunction: Function2<Scope, DefinitionParameters, ParentalRatingInterface> = createParentalRatingInterface
		val parentalRatingInterfaceOptions: Options = module.makeOptions(false)
		val parentalRatingInterfaceDefinitions: Definitions = Definitions
		val parentalRatingInterfaceRootScope: Qualifier = module.rootScope
		val parentalRatingInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ParentalRatingInterface is registered as a Factory. Two screens requesting it get two
		// independent objects from createParentalRatingInterface.
		val parentalRatingInterfaceDefinition: BeanDefinition<ParentalRatingInterface> = BeanDefinition<ParentalRatingInterface>(parentalRatingInterfaceRootScope, ParentalRatingInterface::class, null, parentalRatingInterfaceFunction, Kind.Factory, parentalRatingInterfaceList, parentalRatingInterfaceOptions)
		module.definitions.addDefinition(parentalRatingInterfaceDefinition)
		val channelSubscribedInterfaceFunction: Function2<Scope, DefinitionParameters, ChannelSubscribedInterface> = createChannelSubscribedInterface
		val channelSubscribedInterfaceOptions: Options = module.makeOptions(false)
		val channelSubscribedInterfaceDefinitions: Definitions = Definitions
		val channelSubscribedInterfaceRootScope: Qualifier = module.rootScope
		val channelSubscribedInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ChannelSubscribedInterface is bound under the interface, separate from
		// ChannelSubscribedDao above, with no secondary types linking the two.
		val channelSubscribedInterfaceDefinition: BeanDefinition<ChannelSubscribedInterface> = BeanDefinition<ChannelSubscribedInterface>(channelSubscribedInterfaceRootScope, ChannelSubscribedInterface::class, null, channelSubscribedInterfaceFunction, Kind.Factory, channelSubscribedInterfaceList, channelSubscribedInterfaceOptions)
		module.definitions.addDefinition(channelSubscribedInterfaceDefinition)
		val configurationInterfaceFunction: Function2<Scope, DefinitionParameters, ConfigurationInterface> = createConfigurationInterface
		val configurationInterfaceOptions: Options = module.makeOptions(false)
		val configurationInterfaceDefinitions: Definitions = Definitions
		val configurationInterfaceRootScope: Qualifier = module.rootScope
		val configurationInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ConfigurationInterface is built lazily per request. Errors inside
		// createConfigurationInterface appear at the injection point, not while this module is
		// assembled.
		val configurationInterfaceDefinition: BeanDefinition<ConfigurationInterface> = BeanDefinition<ConfigurationInterface>(configurationInterfaceRootScope, ConfigurationInterface::class, null, configurationInterfaceFunction, Kind.Factory, configurationInterfaceList, configurationInterfaceOptions)
		module.definitions.addDefinition(configurationInterfaceDefinition)
		val deviceInterfaceFunction: Function2<Scope, DefinitionParameters, DeviceInterface> = createDeviceInterface
		val deviceInterfaceOptions: Options = module.makeOptions(false)
		val deviceInterfaceDefinitions: Definitions = Definitions
		val deviceInterfaceRootScope: Qualifier = module.rootScope
		val deviceInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// DeviceInterface has no DAO registered alongside it here. It is still added as an unnamed
		// Factory in the root scope like the rest.
		val deviceInterfaceDefinition: BeanDefinition<DeviceInterface> = BeanDefinition<DeviceInterface>(deviceInterfaceRootScope, DeviceInterface::class, null, deviceInterfaceFunction, Kind.Factory, deviceInterfaceList, deviceInterfaceOptions)
		module.definitions.addDefinition(deviceInterfaceDefinition)
		val epgFilterInterfaceFunction: Function2<Scope, DefinitionParameters, EpgFilterInterface> = createEpgFilterInterface
		val epgFilterInterfaceOptions: Options = module.makeOptions(false)
		val epgFilterInterfaceDefinitions: Definitions = Definitions
		val epgFilterInterfaceRootScope: Qualifier = module.rootScope
		val epgFilterInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// EpgFilterInterface is a Factory keyed by the interface type; only a request for
		// EpgFilterInterface reaches createEpgFilterInterface.
		val epgFilterInterfaceDefinition: BeanDefinition<EpgFilterInterface> = BeanDefinition<EpgFilterInterface>(epgFilterInterfaceRootScope, EpgFilterInterface::class, null, epgFilterInterfaceFunction, Kind.Factory, epgFilterInterfaceList, epgFilterInterfaceOptions)
		module.definitions.addDefinition(epgFilterInterfaceDefinition)
		val blocksElementsInterfaceFunction: Function2<Scope, DefinitionParameters, BlocksElementsInterface> = createBlocksElementsInterface
		val blocksElementsInterfaceOptions: Options = module.makeOptions(false)
		val blocksElementsInterfaceDefinitions: Definitions = Definitions
		val blocksElementsInterfaceRootScope: Qualifier = module.rootScope
		val blocksElementsInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// BlocksElementsInterface is registered with Kind.Factory, so each injection gets a new
		// instance rather than the shared one a Single would give.
		val blocksElementsInterfaceDefinition: BeanDefinition<BlocksElementsInterface> = BeanDefinition<BlocksElementsInterface>(blocksElementsInterfaceRootScope, BlocksElementsInterface::class, null, blocksElementsInterfaceFunction, Kind.Factory, blocksElementsInterfaceList, blocksElementsInterfaceOptions)
		module.definitions.addDefinition(blocksElementsInterfaceDefinition)
		val profilesSelectorBackgroundImagesInterfaceFunction: Function2<Scope, DefinitionParameters, ProfilesSelectorBackgroundImagesInterface> = createProfilesSelectorBackgroundImagesInterface
		val profilesSelectorBackgroundImagesInterfaceOptions: Options = module.makeOptions(false)
		val profilesSelectorBackgroundImagesInterfaceDefinitions: Definitions = Definitions
		val profilesSelectorBackgroundImagesInterfaceRootScope: Qualifier = module.rootScope
		val profilesSelectorBackgroundImagesInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// ProfilesSelectorBackgroundImagesInterface is bound under its interface type with a null
		// qualifier, as the only unnamed definition for that type in this module.
		val profilesSelectorBackgroundImagesInterfaceDefinition: BeanDefinition<ProfilesSelectorBackgroundImagesInterface> = BeanDefinition<ProfilesSelectorBackgroundImagesInterface>(profilesSelectorBackgroundImagesInterfaceRootScope, ProfilesSelectorBackgroundImagesInterface::class, null, profilesSelectorBackgroundImagesInterfaceFunction, Kind.Factory, profilesSelectorBackgroundImagesInterfaceList, profilesSelectorBackgroundImagesInterfaceOptions)
		module.definitions.addDefinition(profilesSelectorBackgroundImagesInterfaceDefinition)
		val searchHistoryElementsInterfaceFunction: Function2<Scope, DefinitionParameters, SearchHistoryElementsInterface> = createSearchHistoryElementsInterface
		val searchHistoryElementsInterfaceOptions: Options = module.makeOptions(false)
		val searchHistoryElementsInterfaceDefinitions: Definitions = Definitions
		val searchHistoryElementsInterfaceRootScope: Qualifier = module.rootScope
		val searchHistoryElementsInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// SearchHistoryElementsInterface is a Factory. Each request runs
		// createSearchHistoryElementsInterface with the caller's scope and parameters.
		val searchHistoryElementsInterfaceDefinition: BeanDefinition<SearchHistoryElementsInterface> = BeanDefinition<SearchHistoryElementsInterface>(searchHistoryElementsInterfaceRootScope, SearchHistoryElementsInterface::class, null, searchHistoryElementsInterfaceFunction, Kind.Factory, searchHistoryElementsInterfaceList, searchHistoryElementsInterfaceOptions)
		module.definitions.addDefinition(searchHistoryElementsInterfaceDefinition)
		val notificationHistoryElementsInterfaceFunction: Function2<Scope, DefinitionParameters, NotificationHistoryElementsInterface> = createNotificationHistoryElementsInterface
		val notificationHistoryElementsInterfaceOptions: Options = module.makeOptions(false)
		val notificationHistoryElementsInterfaceDefinitions: Definitions = Definitions
		val notificationHistoryElementsInterfaceRootScope: Qualifier = module.rootScope
		val notificationHistoryElementsInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// NotificationHistoryElementsInterface is registered in the root scope, so child scopes
		// resolve it through the root.
		val notificationHistoryElementsInterfaceDefinition: BeanDefinition<NotificationHistoryElementsInterface> = BeanDefinition<NotificationHistoryElementsInterface>(notificationHistoryElementsInterfaceRootScope, NotificationHistoryElementsInterface::class, null, notificationHistoryElementsInterfaceFunction, Kind.Factory, notificationHistoryElementsInterfaceList, notificationHistoryElementsInterfaceOptions)
		module.definitions.addDefinition(notificationHistoryElementsInterfaceDefinition)
		val ppvLocalPackagesDataSourceFunction: Function2<Scope, DefinitionParameters, PPVLocalPackagesDataSource> = createPPVLocalPackagesDataSource
		val ppvLocalPackagesDataSourceOptions: Options = module.makeOptions(false)
		val ppvLocalPackagesDataSourceDefinitions: Definitions = Definitions
		val ppvLocalPackagesDataSourceRootScope: Qualifier = module.rootScope
		val ppvLocalPackagesDataSourceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// PPVLocalPackagesDataSource is bound by that type alone. A caller asking for a supertype
		// of it would find nothing, because the secondary list is empty.
		val ppvLocalPackagesDataSourceDefinition: BeanDefinition<PPVLocalPackagesDataSource> = BeanDefinition<PPVLocalPackagesDataSource>(ppvLocalPackagesDataSourceRootScope, PPVLocalPackagesDataSource::class, null, ppvLocalPackagesDataSourceFunction, Kind.Factory, ppvLocalPackagesDataSourceList, ppvLocalPackagesDataSourceOptions)
		module.definitions.addDefinition(ppvLocalPackagesDataSourceDefinition)
		val railsElementsInterfaceFunction: Function2<Scope, DefinitionParameters, RailsElementsInterface> = createRailsElementsInterface
		val railsElementsInterfaceOptions: Options = module.makeOptions(false)
		val railsElementsInterfaceDefinitions: Definitions = Definitions
		val railsElementsInterfaceRootScope: Qualifier = module.rootScope
		val railsElementsInterfaceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// RailsElementsInterface is another unnamed Factory; repeated requests produce separate
		// instances.
		val railsElementsInterfaceDefinition: BeanDefinition<RailsElementsInterface> = BeanDefinition<RailsElementsInterface>(railsElementsInterfaceRootScope, RailsElementsInterface::class, null, railsElementsInterfaceFunction, Kind.Factory, railsElementsInterfaceList, railsElementsInterfaceOptions)
		module.definitions.addDefinition(railsElementsInterfaceDefinition)
		val remindersLocalDataSourceFunction: Function2<Scope, DefinitionParameters, RemindersLocalDataSource> = createRemindersLocalDataSource
		val remindersLocalDataSourceOptions: Options = module.makeOptions(false)
		val remindersLocalDataSourceDefinitions: Definitions = Definitions
		val remindersLocalDataSourceRootScope: Qualifier = module.rootScope
		val remindersLocalDataSourceList: List<KClass<out Any>> = emptyList<KClass<out Any>>()
		// RemindersLocalDataSource is the final definition. Once it is added, the module holds
		// exactly one Single and forty Factory definitions from this object, ready for the
		// container to load.
		val remindersLocalDataSourceDefinition: BeanDefinition<RemindersLocalDataSource> = BeanDefinition<RemindersLocalDataSource>(remindersLocalDataSourceRootScope, RemindersLocalDataSource::class, null, remindersLocalDataSourceFunction, Kind.Factory, remindersLocalDataSourceList, remindersLocalDataSourceOptions)
		module.definitions.addDefinition(remindersLocalDataSourceDefinition)
	}
}
