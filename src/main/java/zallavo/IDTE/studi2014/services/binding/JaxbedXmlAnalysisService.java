package zallavo.IDTE.studi2014.services.binding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Visita in profondita' un modello JAXB e, per ogni elemento, chiama in ciascun package di
 * analizzatori la classe <package>.<tipo dell'elemento>Analyzer, se esiste. Un analizzatore e'
 * chiamato prima dei figli dell'elemento e puo' togliere o sostituire l'elemento nella lista che lo
 * contiene: in tal caso si riprende dall'elemento che ora occupa la stessa posizione.
 *
 * @param <T> il servizio passato agli analizzatori
 */
public class JaxbedXmlAnalysisService<T>
{
    private static final String SUFFISSO_ANALYZER = "Analyzer";

    private T mService;
    private String[] mAnalyzersPackages;
    private List<String> mJaxbPackages;
    private final Map<String, TagAnalyzer<T>> mAnalyzers = new HashMap<String, TagAnalyzer<T>>();
    private final Map<Class<?>, List<Method>> mGetters = new HashMap<Class<?>, List<Method>>();

    /**
     * @param service il servizio passato agli analizzatori
     * @param contextPath i package JAXB del modello, separati da ':'
     * @param root la radice del modello
     * @param analyzersPackages i package degli analizzatori, chiamati in quest'ordine
     */
    public void analizza (T service, String contextPath, Object root, String[] analyzersPackages)
        throws JaxbedXmlException
    {
        mService = service;
        mAnalyzersPackages = analyzersPackages;
        // The root is visited whatever its package; every child is checked against these packages.
        mJaxbPackages = Arrays.asList(contextPath.split(":"));

        // The root has no parent, so its analyzers get null and index -1.
        analizzaElemento(null, unwrap(root));
    }

    /**
     * Analizza un elemento che non sta in una lista, poi i suoi figli.
     */
    private void analizzaElemento (Object parent, Object element)
        throws JaxbedXmlException
    {
        for (String analyzersPackage : mAnalyzersPackages)
        {
            TagAnalyzer<T> analyzer = getAnalyzer(analyzersPackage, element.getClass());
            if (analyzer != null)
            {
                // Every package's analyzer runs in the given order with index -1. Changes outside
                // a list are not tracked, so this same object's children are visited afterwards
                // even if an analyzer replaced it.
                analyzer.analyze(mService, parent, element, -1);
            }
        }
        analizzaFigli(element);
    }

    private void analizzaFigli (Object element)
        throws JaxbedXmlException
    {
        for (Method getter : getGetters(element.getClass()))
        {
            Object figlio = invoke(getter, element);
            // A list is walked item by item. Anything else is visited only if, once unwrapped, its
            // class is in a JAXB package, so strings, numbers and null are skipped.
            if (figlio instanceof List)
            {
                analizzaLista((List<?>) figlio);
            }
            else if (isJaxb(unwrap(figlio)))
            {
                analizzaElemento(element, unwrap(figlio));
            }
        }
    }

    private void analizzaLista (List<?> lista)
        throws JaxbedXmlException
    {
        int index = 0;
        // size() is read on each pass because analyzers may shrink or grow the list.
        while (index < lista.size())
        {
            // Se l'elemento e' stato tolto o sostituito la posizione resta la stessa.
            if (analizzaElementoDiLista(lista, index))
            {
                index++;
            }
        }
    }

    /**
     * @return false se un analizzatore ha tolto o sostituito l'elemento
     */
    private boolean analizzaElementoDiLista (List<?> lista, int index)
        throws JaxbedXmlException
    {
        Object item = lista.get(index);
        Object element = unwrap(item);
        if (!isJaxb(element))
        {
            // Non-model items such as strings are passed over without calling any analyzer.
            return true;
        }

        for (String analyzersPackage : mAnalyzersPackages)
        {
            TagAnalyzer<T> analyzer = getAnalyzer(analyzersPackage, element.getClass());
            if (analyzer != null)
            {
                analyzer.analyze(mService, lista, element, index);
                // Compares identity with the wrapped item, so replacing just a JAXBElement wrapper
                // also counts. After a change, the remaining packages and the children are skipped
                // for this position.
                if (index >= lista.size() || lista.get(index) != item)
                {
                    return false;
                }
            }
        }
        analizzaFigli(element);
        return true;
    }

    private static Object unwrap (Object item)
    {
        // Analyzers always get the value, never the JAXBElement wrapper.
        return item instanceof JAXBElement ? ((JAXBElement<?>) item).getValue() : item;
    }

    private boolean isJaxb (Object element)
    {
        // Matches the exact package only; subpackages do not count.
        return element != null && mJaxbPackages.contains(element.getClass().getPackage().getName());
    }

    @SuppressWarnings ("unchecked")
    private TagAnalyzer<T> getAnalyzer (String analyzersPackage, Class<?> elementClass)
        throws JaxbedXmlException
    {
        // Built from the simple name, so a nested class maps to <package>.<Inner>Analyzer, without
        // its outer class.
        String nomeAnalyzer = analyzersPackage + "." + elementClass.getSimpleName() + SUFFISSO_ANALYZER;
        // containsKey rather than get, so a type without an analyzer is cached as null and
        // Class.forName is not retried.
        if (!mAnalyzers.containsKey(nomeAnalyzer))
        {
            TagAnalyzer<T> analyzer = null;
            try
            {
                // Needs an accessible no-argument constructor. Any other reflection failure, or a
                // class that is not a TagAnalyzer, stops the whole analysis.
                analyzer = (TagAnalyzer<T>) Class.forName(nomeAnalyzer).getDeclaredConstructor().newInstance();
            }
            catch (ClassNotFoundException e)
            {
                // nessun analizzatore per questo tipo
            }
            catch (ReflectiveOperationException | ClassCastException e)
            {
                throw new JaxbedXmlException(e);
            }
            mAnalyzers.put(nomeAnalyzer, analyzer);
        }
        return mAnalyzers.get(nomeAnalyzer);
    }

    /**
     * I getter degli elementi figli nell'ordine dell'XML (propOrder), prima quelli delle
     * superclassi.
     */
    private List<Method> getGetters (Class<?> elementClass)
    {
        List<Method> getters = mGetters.get(elementClass);
        if (getters == null)
        {
            getters = new ArrayList<Method>();
            Class<?> superClass = elementClass.getSuperclass();
            // Superclasses outside the JAXB packages, such as Object, contribute no getters.
            if (superClass != null && mJaxbPackages.contains(superClass.getPackage().getName()))
            {
                getters.addAll(getGetters(superClass));
            }
            XmlType xmlType = elementClass.getAnnotation(XmlType.class);
            if (xmlType != null)
            {
                for (String proprieta : xmlType.propOrder())
                {
                    for (Method method : elementClass.getDeclaredMethods())
                    {
                        // Only methods named get + property, in any case, are found; is-style
                        // getters are not. A class without @XmlType contributes none of its own.
                        if (method.getParameterCount() == 0 && method.getName().equalsIgnoreCase("get" + proprieta))
                        {
                            getters.add(method);
                        }
                    }
                }
            }
            // Computed once per class, inherited getters included, and reused for every later
            // element of that class.
            mGetters.put(elementClass, getters);
        }
        return getters;
    }

    private static Object invoke (Method getter, Object element)
        throws JaxbedXmlException
    {
        try
        {
            return getter.invoke(element);
        }
        catch (IllegalAccessException e)
        {
            throw new JaxbedXmlException(e);
        }
        catch (InvocationTargetException e)
        {
            // Unwraps the reflection wrapper so the getter's own exception becomes the cause.
            throw new JaxbedXmlException(e.getCause());
        }
    }
}
