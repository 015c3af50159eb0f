/*
 * Annotation processor that writes each @StatisticsRouter class of the first round into
 * onInitStatistics of a generated class in com.pridevio.sdk.routers. The channel and AD methods of
 * that class are left empty. Unlike the AD and channel processors, init reads two options: adName1
 * supplies the class name prefix as is, while adName gets a Statistics suffix. process then builds
 * one put per annotated type and, guarded by isWrite, writes the file once.
 */
package com.pridevio.router.compiler;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;
import com.pridevio.router.StatisticsRouter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedOptions;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

/**
 * Generates com.pridevio.sdk.routers.<name>Routers. Only onInitStatistics receives the put
 * statements; the channel and AD methods are left empty.
 */
@SupportedAnnotationTypes(
        {
                "com.pridevio.router.StatisticsRouter",
        }
)
@SupportedOptions({"adName"})
@SupportedSourceVersion(SourceVersion.RELEASE_8)
public class StatisticsRouterProcessor extends AbstractProcessor {
    // Prefix of the generated class name: -AadName=game gives gameStatistics and so
    // gameStatisticsRouters, while -AadName1=game gives gameRouters, the same name
    // ADRouterProcessor produces for -AadName=game.
    private String moduleName;
    // Set on the first process call; later rounds skip generation, so the Filer is never asked to
    // create the same file twice.
    private boolean isWrite=false;
    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);
        Map<String, String> options = processingEnv.getOptions();
        // adName1, when given, wins over adName. Otherwise adName takes a "Statistics" suffix, so
        // the class name stays distinct from AD or channel classes of the same module. Neither
        // option set yields "nullStatisticsRouters".
        if(options.containsKey("adName1")){
            moduleName=options.get("adName1");
        }else{
            moduleName=options.get("adName")+"Statistics";
        }
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        //避免重复创建
        if(isWrite)return true;
        isWrite=true;
        Set<? extends Element> elements = roundEnvironment.getElementsAnnotatedWith(StatisticsRouter.class);
        CodeBlock.Builder codeBlock=CodeBlock.builder();
        ClassName iRouteLoad=ClassName.get("com.pridevio.sdk.connector", "IRouteLoad");
        for (Element element : elements) {
            // @StatisticsRouter allows only types, so every element here is a TypeElement.
            TypeElement typeElement = (TypeElement) element;
            ClassName className=ClassName.get(typeElement);
            String plugin = typeElement.getAnnotation(StatisticsRouter.class).plugin();
            processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE,plugin);
            // Plugin "demo" on class Foo adds routers.put("demo",new Foo() ); with Foo imported by
            // $T, so Foo needs an accessible no-argument constructor. Keys are not checked for
            // duplicates; at run time a repeated key keeps the instance put last.
            codeBlock.add("routers.put($S,new $T() );\n",plugin,className);
        }
        // HashMap<String, Object> parameter type shared by all three generated methods.
        ParameterizedTypeName parameter=ParameterizedTypeName.get(ClassName.get(HashMap.class),ClassName.get(String.class),ClassName.get(Object.class));
        MethodSpec onInitStatistics = MethodSpec.methodBuilder("onInitStatistics")
                .addModifiers(Modifier.PUBLIC)
                .returns(void.class)
                .addParameter(parameter, "routers")
                .addStatement(codeBlock.build())
                .build();


        MethodSpec onInitChannels = MethodSpec.methodBuilder("onInitChannels")
                .addModifiers(Modifier.PUBLIC)
                .returns(void.class)
                .addParameter(parameter, "routers")
                .build();

        MethodSpec onInitADs = MethodSpec.methodBuilder("onInitADs")
                .addModifiers(Modifier.PUBLIC)
                .returns(void.class)
                .addParameter(parameter, "routers")
                .build();
        // The generated class gets all three methods whether they are filled or not.
        JavaFile javaFile = JavaFile.builder("com.pridevio.sdk.routers",TypeSpec.classBuilder(moduleName+"Routers")
                .addModifiers(Modifier.PUBLIC)
                .addSuperinterface(iRouteLoad)
                .addMethod(onInitStatistics)
                .addMethod(onInitChannels)
                .addMethod(onInitADs)
                .build())
                .build();
        try {
            // An IOException is reported as an error; no class is generated in that case.
            javaFile.writeTo(processingEnv.getFiler());
        } catch (IOException e) {
            e.printStackTrace();
            processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, e.toString());
        }

        // Claiming the annotation keeps it from other processors, on skipped rounds too.
        return true;
    }
}
