/*
 * Routes commands to module methods by reflection and wraps every outcome in a CommandResult. The
 * eagerly built singleton reads the module list from modules.cfg when it is constructed. dispatch
 * runs execute, which resolves the module and method, optionally runs the before hook, and calls
 * the method either directly or through a per-action InvocationHandler that it looks up by class
 * name and caches. dispatch then turns any thrown error into a FAILURE result, lets the after
 * interceptor replace the result, and notifies the command's callbacks in order. executeSync and
 * executeAsync both go through dispatch, the latter on a new thread for each command.
 */
package com.bradavia.commandcenter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import chat.log.Logger;
import com.bradavia.error.ErrorCode;
import com.bradavia.reflect.ModuleDescriptor;
import com.bradavia.reflect.ModuleMethod;
import com.bradavia.exception.FrameworkException;
import com.bradavia.util.ClassNames;

/**
 * Command Center.
 * 
 */
public class CommandCenter {

    private static final String tag = CommandCenter.class.getSimpleName();

    /**
     * Built during class initialization, so loadModules runs the first time this class is used; a
     * load failure is only logged and leaves the instance holding whatever modules were registered
     * before it.
     */
    private static CommandCenter instance = new CommandCenter();

    /**
     * Maps the key ClassNames.getKey gives a module class to its ModuleDescriptor; execute matches
     * command.getModule() against these keys.
     */
    private HashMap modules;

    /**
     * Called before each method call when the command allows pre hooks; its return value is
     * discarded.
     */
    private ResultSupplier beforeHook;

    /**
     * After hook applied in dispatch to every result, success or failure.
     */
    private CommandInterceptor interceptor;

    private List handlers = new ArrayList();

    /**
     * Maps an interceptor class name to its handler, including NoOpInvocationHandler entries for
     * names that did not resolve, so a missing class is not looked up again once cached.
     */
    private HashMap interceptors;

    private CommandCenter() {
        try {
            loadModules();
        } catch (FrameworkException fe) {
            fe.printStackTrace();
            Logger.error(tag, "CommandCenter init failed! " + fe.getMessage());
        }
    }

    public static CommandCenter getInstance() {
        return instance;
    }

    /**
     * 加载模块.
     * 
     * @throws FrameworkException
     */
    private void loadModules() throws FrameworkException {
        // Both maps are replaced and the loader's class map is reset before parsing, so the
        // registered modules come only from this parse.
        modules = new HashMap();
        interceptors = new HashMap();

        ModuleLoader loader = ModuleLoader.getInstance();
        loader.classMap = new Hashtable();

        InputStream stream = null;
        try {
            // The config is looked up beside ModuleLoader's class first, then at
            // /config/modules.cfg from the classpath root.
            InputStream resourceAsStream = loader.getClass().getResourceAsStream("modules.cfg");
            stream = resourceAsStream == null ? loader.getClass().getResourceAsStream("/config/modules.cfg")
                    : resourceAsStream;
            // The SAX handler receives classMap to fill; the keys it leaves there are the module
            // classes registered below.
            SAXParserFactory.newInstance().newSAXParser().parse(stream, new ModuleConfigHandler(loader.classMap));
        } catch (ParserConfigurationException e) {
            System.out.println("Parse Module Error:" + e.toString());
        } catch (SAXException e) {
            System.out.println("Parse Module Error:" + e.toString());
        } catch (FactoryConfigurationError e) {
            System.out.println("Parse Module Error:" + e.toString());
        } catch (IOException e) {
            System.out.println("Parse Module Error:" + e.toString());
        } catch (IllegalArgumentException e) {
            // parse throws this when both lookups fail and the stream is null.
            System.out.println("Parse Module Error:" + e.toString());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        Set keySet = loader.classMap.keySet();
        Class[] keys;

        if (keySet == null) {
            keys = null;
        } else {
            keys = new Class[keySet.size()];
            keySet.toArray(keys);
        }

        for (int i = 0, length = keys.length; i < length; i++) {
            Class moduleClass = keys[i];
            modules.put(ClassNames.getKey(moduleClass), new ModuleDescriptor(moduleClass));
        }
    }

    /**
     * 执行命令.
     * 
     * @param command
     * @throws Throwable
     */
    private Object execute(Command command) throws Throwable {
        // An unknown module, or an unknown command in a known module, falls through to the
        // CC_COMMAND_NOT_FOUND throw at the end.
        if (modules.containsKey(command.getModule())) {
            Logger.info(tag, "Executing command " + command);
            ExecutionMarker[] markers;

            synchronized (handlers) {
                markers = new ExecutionMarker[handlers.size()];
                handlers.toArray(markers);
            }

            // Builds the interceptor class name from basePath, a dot, the module name, then the
            // action with its first letter upper-cased, plus Interceptor; basePath com.app, module
            // chat and action send give com.app.chatSendInterceptor. A null basePath makes the
            // StringBuffer constructor throw NullPointerException, so setBasePath must be called
            // before any command runs.
            StringBuffer key = new StringBuffer(ModuleLoader.getInstance().getBasePath());
            key.append(".");
            key.append(command.getModule());
            String strAction = command.getAction();
            key.append(strAction.replaceFirst(strAction.substring(0, 1), strAction.substring(0, 1).toUpperCase()));
            key.append("Interceptor");
            String interceptorKey = key.toString();
            // Read under the lock; a miss is resolved under the lock and cached.
            InvocationHandler handler;
            synchronized (interceptors) {
                handler = (InvocationHandler) interceptors.get(interceptorKey);
            }

            // A class that fails to load or is not an InvocationHandler is cached as
            // NoOpInvocationHandler, so later commands for the same action go straight to the
            // direct call.
            if (handler == null) {
                synchronized (interceptors) {
                    Class interceptor = null;
                    try {
                        interceptor = Class.forName(interceptorKey);
                    } catch (Throwable e) {
                        // do nothing
                    }
                    if (interceptor != null && InvocationHandler.class.isAssignableFrom(interceptor)) {
                        // Instantiation errors are not caught here and reach dispatch's catch
                        // blocks.
                        handler = (InvocationHandler) interceptor.newInstance();
                    } else {
                        handler = new NoOpInvocationHandler(this);
                    }

                    interceptors.put(interceptorKey, handler);
                }
            }

            ModuleDescriptor descriptor = (ModuleDescriptor) modules.get(command.getModule());
            Map methods = descriptor.getMethods();

            // Methods are keyed by command name, which equals the action.
            if (methods.containsKey(command.getCommand())) {
                ModuleMethod method = (ModuleMethod) methods.get(command.getCommand());
                // The instance comes from ModuleLoader, which builds a new object on each call
                // unless that class name is cached there.
                Object module = ModuleLoader.getInstance().getModule(descriptor.getModuleClass());
                Object value = null;

                // do BEFOREs
                if (command.isPreHookEnabled()) {
                    if (beforeHook != null) {
                        // An exception from the hook aborts the command and becomes a FAILURE
                        // result in dispatch.
                        beforeHook.get();
                    }
                }

                // The direct reflective call is used when interception is off for this command or
                // the handler is the no-op one; otherwise the handler receives the module
                // instance, the Method and the arguments, and its return value becomes the result.
                if (!command.isInterceptEnabled() || handler == null || handler instanceof NoOpInvocationHandler) {
                    value = method.getMethod().invoke(module, command.getArgs());
                    Logger.info(tag, "Executed command " + command + " result " + value);
                } else {
                    value = handler.invoke(module, method.getMethod(), command.getArgs());
                    Logger.info(tag, "Intercepted command " + command + " result " + value);
                }

                return value;
            }
        }

        throw new FrameworkException(ErrorCode.CC_COMMAND_NOT_FOUND.getCode(), command.getCommand() + " is NOT found!");
    }

    /**
     * 执行命令.
     * 
     * @param command
     */
    public final void executeAsync(Command command) {
        // Starts a new thread for each call and returns at once; the result reaches only the
        // command's callbacks.
        Thread t = new Thread(new CommandRunner(this, command));
        t.start();
    }

    public final void setInterceptor(CommandInterceptor ci) {
        this.interceptor = ci;
    }

    public final void setBeforeHook(ResultSupplier hook) {
        this.beforeHook = hook;
    }

    /**
     * Runs on the caller's thread and returns the same result object the callbacks receive.
     */
    public final CommandResult executeSync(Command command) {
        return dispatch(command);
    }

    /**
     * 分发命令.
     * 
     * @param command
     * @return
     */
    public final CommandResult dispatch(Command command) {
        // Every path below assigns a result, so dispatch never returns null.
        CommandResult result = null;

        try {
            Class argsClass = Object[].class;
            Object[] args = command.getArgs();

            if (!argsClass.equals(args.getClass())) {
                Object[] tmp = new Object[1];
                tmp[0] = args;
                args = tmp;
            }

            // 执行command
            Object value = instance.execute(command);
            result = new CommandResult();
            result.setCommand(command);
            result.setCode(CommandResultType.SUCCESS);

            // A null return, as from a void method, leaves value unset.
            if (value != null) {
                result.setValue(value);
            }

        } catch (IllegalArgumentException iae) {
            // Method.invoke throws this for a wrong argument count or types; the message joins
            // module and action with no separator, such as chatsend.
            result = new CommandResult();
            result.setCommand(command);
            result.setCode(CommandResultType.FAILURE);
            result.setError(new FrameworkException(ErrorCode.CC_COMMAND_ILLEGAL_PARAM.getCode(), "Illegal arguments for command " + command.getModule() + command.getAction(), iae));

        } catch (IllegalAccessException iae) {
            // Thrown by Method.invoke for an inaccessible method and by newInstance of an
            // interceptor class.
            result = new CommandResult();
            result.setCommand(command);
            result.setCode(CommandResultType.FAILURE);
            result.setError(new FrameworkException(ErrorCode.CC_COMMAND_ILLEGAL_ACCESS.getCode(), "Illegal arguments for command " + command.getModule() + command.getAction(), iae));

        } catch (InvocationTargetException ite) {
            result = new CommandResult();
            result.setCommand(command);
            result.setCode(CommandResultType.FAILURE);

            // The module method threw: a FrameworkException it threw is passed on unchanged, and
            // anything else keeps only its message under CC_COMMAND_EXCEPTION_OCCURED.
            if (ite.getTargetException() instanceof FrameworkException) {
                result.setError((FrameworkException) ite.getTargetException());
            } else {
                result.setError(new FrameworkException(ErrorCode.CC_COMMAND_EXCEPTION_OCCURED.getCode(), ite.getTargetException().getMessage()));
            }

        } catch (Throwable t) {
            // Catches everything else, including the CC_COMMAND_NOT_FOUND FrameworkException from
            // execute, which is passed through; other throwables are wrapped as
            // CC_COMMAND_UNKNOWN_ERROR.
            t.printStackTrace();
            result = new CommandResult();
            result.setCommand(command);
            result.setCode(CommandResultType.FAILURE);

            if (t instanceof FrameworkException) {
                result.setError((FrameworkException) t);
            } else {
                result.setError(new FrameworkException(ErrorCode.CC_COMMAND_UNKNOWN_ERROR.getCode(), "Unexpected error " + t.getMessage() + " ;command=" + command.getModule() + command.getAction(), t));
            }
        }

        // do AFTERs
        if (command.isPostHookEnabled()) {
            if (interceptor != null) {
                try {
                    // A null return keeps the current result, and an exception is logged while the
                    // current result stays.
                    CommandResult tmp = interceptor.intercept(result);

                    if (tmp != null) {
                        result = tmp;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    Logger.error(tag, "after occured error : " + t.getMessage());
                }
            }
        }

        List callbacks = command.getCallbacks();

        // notify all callbacks
        if (callbacks != null) {
            // Callbacks run in insertion order on the dispatching thread; one that throws is
            // logged and the rest still run.
            Iterator ic = callbacks.iterator();

            while (ic.hasNext()) {
                CommandCallback cb = (CommandCallback) ic.next();

                try {
                    cb.onCommandResult(result);
                } catch (Throwable t) {
                    t.printStackTrace();
                    Logger.error(tag, cb + " onCommandResult occured error : " + t.getMessage());
                }
            }
        }

        return result;
    }
}
