/*
 * Handles GET /greeting by putting the required name parameter into the model and returning the
 * template file name hello.gtpl as the view name.
 */
package io.toro.gloop.template.web;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
class GreetingController {

    @GetMapping("/greeting")
    String greeting(@RequestParam("name") String name,
                    Model model) {
        model.addAttribute("name", name);
        return "hello.gtpl";
    }
}
